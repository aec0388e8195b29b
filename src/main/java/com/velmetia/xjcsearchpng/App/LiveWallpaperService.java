package com.velmetia.xjcsearchpng.App;

import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Keep-alive live wallpaper: while it is the wallpaper the system keeps this app's process; its
 * engine paints one plain colour.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ColorEngine();
    }

    private class ColorEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // lockCanvas returns null while the surface is not valid. Painting is then skipped
            // until the next size change.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                // This is the only paint, one per surface change. Nothing redraws between changes.
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
