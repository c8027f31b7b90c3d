/*
 * Lists what the personal-page presenter may ask of its view: the host Activity and the views for
 * cache size, sharing, the old and pro update rows, the download status and the top image.
 * IndexPersonalFragment implements it by returning its bound views.
 */
package com.obsazo.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface PersonalView {
    Activity getHostActivity();

    TextView getVersionNameOld();

    TextView getVersionNameNotificationOld();

    TextView getVersionNameRemindPro();

    /**
     * 显示缓存的大小
     */
    TextView getCacheSize();

    LinearLayout getShareLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOld();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNamePro();

    TextView getVersionNameNotificationPro();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusText();

    ImageView getTopLogo();
}
