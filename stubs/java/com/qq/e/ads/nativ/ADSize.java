// Stand-in for GDT (com.qq.e): an ad size in dp (-1 full width, -2 auto height); nothing reads it.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
