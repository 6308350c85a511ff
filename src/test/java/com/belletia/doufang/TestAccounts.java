package com.belletia.doufang;

import com.aries.library.common.retrofit.FastRetrofit;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.belletia.doufang.retrofit.service.ApiService;

import java.util.HashMap;

/** Accounts for tests, made through the backend's API as the app sends it. */
public final class TestAccounts {

    /** The app's Retrofit API service. */
    public static ApiService api() {
        return FastRetrofit.getInstance().createService(ApiService.class);
    }

    /** The user id of a login. */
    public static String id(LoginEntity user) {
        return user.getUser().getUser_ID();
    }

    /** GetCode, then PostRegisterUser with the code. */
    public static BaseEntity<LoginEntity> register(String phone, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", api().getMessageCode(phone).blockingFirst().Result);
        params.put("pwd", pwd);
        return api().register(ApiRepository.getInstance().getRequestBody(params)).blockingFirst();
    }

    /** Registers the phone with the password 123456; the new user's login. */
    public static LoginEntity register(String phone) {
        return register(phone, "123456").Result;
    }

    /** GetLogin with phone and password. */
    public static BaseEntity<LoginEntity> login(String phone, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        return api().userLogin(params).blockingFirst();
    }

    /** Registers the phone (if it is new), logs in and saves the login on App. */
    public static LoginEntity loginAs(String phone, String pwd) {
        register(phone, pwd);
        LoginEntity login = login(phone, pwd).Result;
        App.getInstance().setLoginInfo(login);
        return login;
    }
}
