/*
 * Callbacks an ad download reports on: finish, failure with a code, and status changes.
 */
package com.selvatix.video.minecraft.ad;

public interface AdDownloadListener<T> {

    public void onSuccess(T bean, Boolean isInstall);

    public void onError(Integer error, Throwable t, T bean);

    public void onNotifyStatus(T bean);

}
