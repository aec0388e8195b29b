/** Stand-in for the yyviewsdklibrary's SignEnum: the signature sets known to the library. */
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    jiechang
}
