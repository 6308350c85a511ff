package com.belletia.doufang;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.aries.library.common.FastManager;
import com.aries.library.common.manager.LoggerManager;
import com.aries.library.common.retrofit.FastRetrofit;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.IdentityType;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The application: the login kept on the device, the backend's base URL and the map SDK's
 * privacy consent.
 */
public class App extends Application {
    private static final String PRIVACY = "privacy";
    private static App instance;
    private AppPref appPref;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appPref = new AppPref(this);
        registerActivityLifecycleCallbacks(AppManage.getInstance());
        FastManager.init(this);
        FastRetrofit.getInstance().setBaseUrl(getString(R.string.base_url));
        if (isPrivacyAgreed()) {
            giveConsentToAMap();
        }
        if (isLogin()) {
            loginIM(appPref.getUserInfo().getUser_IMID(), appPref.get("userSig"));
        }
    }

    public AppPref getAppPref() {
        return appPref;
    }

    public boolean isLogin() {
        UserEntity user = appPref.getUserInfo();
        return user != null && user.hasUser();
    }

    public static String getLoginUserId() {
        UserEntity user = instance.appPref.getUserInfo();
        return user == null ? "" : user.getUser_ID();
    }

    public void setLoginInfo(LoginEntity loginEntity) {
        appPref.saveUserInfo(loginEntity.getUser());
        appPref.put("token", loginEntity.getToken());
        appPref.put("userSig", loginEntity.getUserSig());
        loginIM(loginEntity.getUser().getUser_IMID(), loginEntity.getUserSig());
    }

    /** Logs the user in to IM; a failure is only logged. */
    private void loginIM(String imId, String userSig) {
        V2TIMManager.getInstance().login(imId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                LoggerManager.d(desc);
            }
        });
    }

    public void setIdentityType(IdentityType identityType) {
        appPref.put("identity", identityType.name());
    }

    /** The height of a listing's picture banner: as high as the screen is wide. */
    public static int getImageHeight() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    /** Kept apart from the user's preferences, which a logout clears. */
    private SharedPreferences privacyPrefs() {
        return getSharedPreferences(PRIVACY, Context.MODE_PRIVATE);
    }

    public boolean isPrivacyAgreed() {
        return privacyPrefs().getBoolean(PRIVACY, false);
    }

    /** Remembers the consent and gives it to the AMap SDK. */
    public void agreePrivacy() {
        privacyPrefs().edit().putBoolean(PRIVACY, true).apply();
        giveConsentToAMap();
    }

    /** The AMap SDK refuses to start without the consent. */
    private void giveConsentToAMap() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }
}
