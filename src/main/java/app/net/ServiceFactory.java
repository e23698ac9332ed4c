/*
 * Builds Retrofit service proxies for the three hosts in HostConfig, each with either a 30-second
 * or a caller-given connect and read timeout. Every factory method builds a fresh OkHttpClient and
 * Retrofit instance, so no client is shared between calls. Each client adds TokenInterceptor,
 * which stamps token, mobile, Content-Type and sign headers on every request, retries on
 * connection failure and bypasses any system proxy. The base URL is read from HostConfig when the
 * method runs, so a service created before switchHost or resetHosts keeps targeting the old host.
 */
package app.net;

import app.util.AppUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求工厂类，用于创建不同服务请求的Service
 */

public class ServiceFactory {

    /**
     * 获取app服务的service,默认超时时间为30s
     */
    public static <T> T createAppService(Class<T> serviceClass) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new TokenInterceptor());
        // A connect or read that exceeds these 30 seconds fails with SocketTimeoutException, which
        // ResponseCallback maps to ERROR_TIMEOUT.
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        // With retry enabled, OkHttp may repeat a request after certain connection failures before
        // any error reaches the callback.
        httpClientBuilder.retryOnConnectionFailure(true);
        // Proxy.NO_PROXY makes the client connect directly even when the device has a proxy
        // configured.
        httpClientBuilder.proxy(Proxy.NO_PROXY); //禁用代理链接

        //app服务请求地址
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostConfig.appUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        // Retrofit throws IllegalArgumentException from baseUrl if the current HostConfig.appUrl
        // cannot be parsed, and bodies are converted with Gson into the types declared on
        // serviceClass.
        return retrofit.create(serviceClass);
    }

    /**
     * 获取app服务的service,返回用户设置的超时时间
     * @param second 超时时间，单位s
     */
    public static <T> T createAppServiceWithTimeout(Class<T> serviceClass, int second) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new TokenInterceptor());
        // second is used for both timeouts without checks; OkHttp treats 0 as no timeout and
        // rejects a negative value with IllegalArgumentException.
        httpClientBuilder.connectTimeout(second, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(second, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.proxy(Proxy.NO_PROXY); //禁用代理链接

        //app服务请求地址
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostConfig.appUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * 获取api服务的service
     */
    public static <T> T createApiService(Class<T> serviceClass) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new TokenInterceptor());
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.proxy(Proxy.NO_PROXY); //禁用代理链接

        //api服务地址
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostConfig.apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        // Same construction as createAppService, pointed at HostConfig.apiUrl.
        return retrofit.create(serviceClass);
    }

    /**
     * 获取api服务的service,支持用户自定义超时时间
     */
    public static <T> T createApiServiceWithTimeout(Class<T> serviceClass, int second) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new TokenInterceptor());
        // Same timeout rule as createAppServiceWithTimeout: 0 disables the timeout and a negative
        // value throws.
        httpClientBuilder.connectTimeout(second, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(second, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.proxy(Proxy.NO_PROXY); //禁用代理链接

        //api服务地址
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostConfig.apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * 获取guapi服务的service,默认超时时间为30s
     */
    public static <T> T createGuapiService(Class<T> serviceClass) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new TokenInterceptor());
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.proxy(Proxy.NO_PROXY); //禁用代理链接

        //guapi请求地址
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostConfig.guapiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        // Same construction as createAppService, pointed at HostConfig.guapiUrl.
        return retrofit.create(serviceClass);
    }

    /**
     * 获取guapi服务的service,支持用户自定义超时时间
     */
    public static <T> T createGuapiServiceWithTimeout(Class<T> serviceClass, int second) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new TokenInterceptor());
        // Same timeout rule as the other timeout variants.
        httpClientBuilder.connectTimeout(second, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(second, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.proxy(Proxy.NO_PROXY); //禁用代理链接

        //guapi请求地址
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostConfig.guapiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * Header values are fetched from AppUtils on each request rather than when the service is
     * built, so a token changed later is still sent.
     */
    public static class TokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originSrc = chain.request();
            // addHeader appends rather than replaces, so a same-named header set on the service
            // method is kept alongside these; OkHttp throws NullPointerException if any of these
            // values is null.
            Request newSrc = originSrc.newBuilder()
                    .addHeader("token", AppUtils.getToken())
                    .addHeader("mobile", AppUtils.getMobile())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("sign", AppUtils.generateEncryptedTimestamp())
                    .build();
            return chain.proceed(newSrc);
        }
    }

}
