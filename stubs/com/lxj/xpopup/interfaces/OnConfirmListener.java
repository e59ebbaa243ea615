// Stand-in for the popup library's confirm callback (no registry serves the library).
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
