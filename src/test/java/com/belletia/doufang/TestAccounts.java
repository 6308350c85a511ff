package com.belletia.doufang;

import com.aries.library.common.retrofit.FastRetrofit;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.belletia.doufang.retrofit.service.ApiService;

import java.util.HashMap;

/** Accounts for tests, made through the backend's API as the app sends it. */
public final class TestAccounts {

    private static ApiService api() {
        return FastRetrofit.getInstance().createService(ApiService.class);
    }

    /** GetCode, then PostRegisterUser with the code. */
    public static BaseEntity<LoginEntity> register(String phone, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", api().getMessageCode(phone).blockingFirst().Result);
        params.put("pwd", pwd);
        return api().register(ApiRepository.getInstance().getRequestBody(params)).blockingFirst();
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
