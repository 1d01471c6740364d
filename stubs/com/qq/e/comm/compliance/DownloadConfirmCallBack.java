// Stand-in for the GDT ad SDK's DownloadConfirmCallBack (com.qq.e, not served). No ad is ever shown
// here, so no download is ever offered for confirmation.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
}
