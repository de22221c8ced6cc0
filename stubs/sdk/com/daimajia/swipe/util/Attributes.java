// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, which no registry here serves): how many rows may stay swiped open.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
