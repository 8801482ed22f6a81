/*
 * Builds the Retrofit service for the server API and the RxJava plumbing around its calls.
 * getInstance keeps one factory per base address and rebuilds it when the address changes. Each
 * factory's OkHttp client adds the stored login token as a header. normalTrans runs a request on
 * io, delivers on the main thread and ties the subscription to a lifecycle owner.
 */
package com.brataza.net;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brataza.R;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.App;
import com.google.gson.Gson;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static RetrofitFactory instance;

    private final String baseUrl;
    private final SystemAPIService systemAPI;

    private RetrofitFactory(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on every request, so a login or logout applies to the next
                    // call without rebuilding the client. A null or empty token sends no header.
                    String token = AccountUtils.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        systemAPI = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SystemAPIService.class);
    }

    /**
     * Built again when the server address setting changes.
     */
    public static synchronized RetrofitFactory getInstance() {
        String url = baseUrl();
        // Example: setting the base_url property makes the next call build against it; clearing it
        // changes the address back, and yet another instance is built.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitFactory(url);
        }
        return instance;
    }

    /**
     * The system property base_url, else the string resource base_url.
     */
    private static String baseUrl() {
        String url = System.getProperty("base_url");
        // TextUtils.isEmpty treats an empty property the same as an unset one.
        return TextUtils.isEmpty(url) ? App.getInstance().getString(R.string.base_url) : url;
    }

    public SystemAPIService systemAPI() {
        return systemAPI;
    }

    /**
     * Requests on io, answers on the main thread; the stream is disposed (nothing more delivered)
     * when the owner's lifecycle is destroyed.
     */
    public static <T> ObservableTransformer<T, T> normalTrans(LifecycleOwner owner) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    // doOnSubscribe runs on the subscribing thread, while Lifecycle.addObserver
                    // must be called on the main thread, so calls made elsewhere are posted there.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        disposeOnDestroy(owner, d);
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> disposeOnDestroy(owner, d));
                    }
                });
    }

    private static void disposeOnDestroy(LifecycleOwner owner, Disposable d) {
        Lifecycle lifecycle = owner.getLifecycle();
        // An owner that is already destroyed will never send ON_DESTROY again, so the request is
        // cancelled at once instead.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            d.dispose();
            return;
        }
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    d.dispose();
                    // Removing the observer after disposal lets the lifecycle drop its reference
                    // to the disposable.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public static RequestBody getJSONRequestBodyFromObject(Object object) {
        // Uses a new Gson with default settings on every call; the body is labelled JSON in UTF-8.
        return RequestBody.create(JSON, new Gson().toJson(object));
    }
}
