/*
 * Defines the fixed catalogue of screen actions, each carrying a group, a display name, a drawable
 * id, a description, a prompt tip and three flags. ScreenUtils.resloveType switches on these
 * constants. The needCut flag decides whether the user first drags out a region, and the tip is
 * shown as a warning toast before that drag starts. Enum constants are process-wide singletons, so
 * the setters change the shared values for every later reader in the app.
 */
package com.velmetia.xjcsearchpng.ScreenAction;

import com.velmetia.xjcsearchpng.R;

public enum ScreenEnum {

    /**
     * Arguments follow the constructor order: group, name, drawable, description, tip, isAs,
     * isVIP, needCut. Search entries recognise text and open a search for it, while Tool entries
     * cover capture, copying, sharing and navigation.
     */
    OCR(GroupEnum.Tool, "识别文字", R.drawable.s_ocr, "识别手机屏幕文字", "请拖动选择文字所在区域", false, true, true),

    Copy(GroupEnum.Tool, "复制文字", R.drawable.s_copy, "提取并复制屏幕文字内容", "请拖动选择文字所在区域", false, true, true),

    ShortCut(GroupEnum.Tool, "区域截图", R.drawable.s_shorcut, "截图屏幕区域，并支持分享", "请拖动选择图片", false, true, true),

    /**
     * ShortCutFull is the only constant with needCut false. That makes it the only one to take
     * resloveType's full-screen branch instead of the region drag.
     */
    ShortCutFull(GroupEnum.Tool, "全屏截图", R.drawable.fullcut, "对屏幕进行全屏截图，并支持分享", "请拖动选择图片", false, true, false),

    WxCut(GroupEnum.Tool, "微信收藏", R.drawable.wx_love, "可将截图内容直接添加到微信收藏", "请拖动选择图片", false, true, true),

    WxSend(GroupEnum.Tool, "发给微信好友", R.drawable.wxsend, "可以截图，然后发送给微信好友", "请拖动选择图片", false, true, true),

    JingDonBuy(GroupEnum.Tool, "京东拍照购", R.drawable.jindong, "对屏幕截图，然后发送到京东拍照购", "请拖动选择图片", false, true, true),

    TaoBaoBuy(GroupEnum.Tool, "淘宝拍立淘", R.drawable.taobao, "对屏幕截图，然后发送到淘宝拍立淘", "请拖动选择图片", false, true, true),

    Location(GroupEnum.Tool, "高德导航", R.drawable.s_location, "调用高德地图导航到关键字所在地方", "请拖动选择要搜索的文字内容", false, true, true),

    Baidu(GroupEnum.Search, "百度搜索", R.drawable.s_baidu, "通过百度搜索屏幕文字内容", "请拖动选择要百度的文字内容", false, true, true),

    Baike(GroupEnum.Search, "百科搜索", R.drawable.s_baike, "通过百科搜索屏幕文字内容", "请拖动选择要百科的文字内容", false, true, true),

    JingDong(GroupEnum.Search, "京东搜索", R.drawable.s_jingdon, "京东搜索目标文字相关信息", "请拖动选择要搜索的文字内容", false, true, true),

    Taobao(GroupEnum.Search, "淘宝搜索", R.drawable.s_taobao, "淘宝搜索目标文字相关信息", "请拖动选择要搜索的文字内容", false, true, true),

    DouBan(GroupEnum.Search, "豆瓣搜索", R.drawable.s_douban, "豆瓣搜索目标文字相关信息", "请拖动选择要搜索的文字内容", false, true, true),

    ZhiHu(GroupEnum.Search, "知乎搜索", R.drawable.s_zhihu, "知乎搜索目标文字相关信息", "请拖动选择要搜索的文字内容", false, true, true),

    APP(GroupEnum.Search, "应用搜索", R.drawable.s_store, "应用市场搜索目标文字相关信息", "请拖动选择要搜索的文字内容", false, true, true);

    /**
     * 分组枚举
     */
    private GroupEnum mGroupEnum;

    /**
     * 名称
     */
    private String name;

    /**
     * 图标
     */
    private int img;

    /**
     * 描述说明
     */
    private String detial;

    /**
     * 提示
     */
    private String tip;

    /**
     * Every constant shown passes false here, and resloveType never reads it.
     */
    private boolean isAs;

    /**
     * 是否VIP
     */
    private boolean isVIP;

    /**
     * 是否需要截图
     */
    private boolean needCut;

    /**
     * Every constant shown passes isVIP true, so only needCut and the group differ in flags
     * between entries.
     */
    ScreenEnum(GroupEnum mGroupEnum, String name, int img, String detial, String tip, boolean isAs, boolean isVIP, boolean needCut) {
        this.mGroupEnum = mGroupEnum;
        this.name = name;
        this.img = img;
        this.detial = detial;
        this.tip = tip;
        this.isAs = isAs;
        this.isVIP = isVIP;
        this.needCut = needCut;
    }

    public GroupEnum getGroupEnum() {
        return mGroupEnum;
    }

    /**
     * Setters write to the constant itself. A change here is seen by every caller for the rest of
     * the process, including the next resloveType call.
     */
    public void setGroupEnum(GroupEnum mGroupEnum) {
        this.mGroupEnum = mGroupEnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getDetial() {
        return detial;
    }

    public void setDetial(String detial) {
        this.detial = detial;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public boolean isNeedCut() {
        return needCut;
    }

    public void setNeedCut(boolean needCut) {
        this.needCut = needCut;
    }
}
