// Stand-in for the AB-test service: each test key answers the group set for it, none until set.
package com.yy.appbase.abtest.newab;

public final class NewABDefine {
    public static final NewABDefine CDN_MULTI_INSTANCE = new NewABDefine();
    public static final NewABDefine VOD_RENDER_MODE_2 = new NewABDefine();
    public static final NewABDefine CDN_RENDER_DIRECT_SURFACE = new NewABDefine();

    private NAB test;

    private NewABDefine() {
    }

    public NAB getTest() {
        return test;
    }

    public void setTest(NAB test) {
        this.test = test;
    }
}
