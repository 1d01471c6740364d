// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize, not served): the screen-size
// adaptation a page asks for. No adaptation library runs here, so nothing reads it.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
