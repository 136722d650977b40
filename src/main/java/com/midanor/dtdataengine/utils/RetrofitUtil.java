/*
 * Builds and caches one Retrofit instance per backend endpoint and hands out service proxies
 * created from them. Each lazily built Retrofit joins DataRepository.sDefaultIP with a fixed port
 * (or uses a fixed host, for weather), a Gson converter and a fresh OkHttpClient from
 * getHttpClient. All those clients share one on-disk Cache. URLs and ports are read only when an
 * instance is first built, so DataRepository must be set up and init called before the first
 * getter. Replies pass through a header-rewriting network interceptor that makes otherwise
 * uncacheable responses cacheable, and TLS checks use the platform's default trust store and
 * hostname verifier.
 */
package com.midanor.dtdataengine.utils;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.inter.AnnouncementService;
import com.midanor.dtdataengine.inter.AuthService;
import com.midanor.dtdataengine.inter.BusinessService;
import com.midanor.dtdataengine.inter.CardService;
import com.midanor.dtdataengine.inter.CreditService;
import com.midanor.dtdataengine.inter.NewsService;
import com.midanor.dtdataengine.inter.SDKCodeService;
import com.midanor.dtdataengine.inter.SearchService;
import com.midanor.dtdataengine.inter.SubscribeService;
import com.midanor.dtdataengine.inter.UserService;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * The private constructor leaves only the static factories as the way to use this class.
     */
    private RetrofitUtil() {

    }

    /**
     * Each Retrofit field below caches one endpoint; null means not yet built, and once set no
     * method here resets it, so later changes to the IP or port do not reach it.
     */
    private static Retrofit sRetrofitBase = null;
    /**
     * Filled by whichever of sSDKCodeInstance or sRetrofitInstanceSDKCode runs first, and the port
     * chosen then holds for both.
     */
    private static Retrofit sRetrofitSDKCode = null;
    private static Retrofit sRetrofitWeather = null;
    private static Retrofit sRetrofitUser = null;
    private static Retrofit sRetrofitBusiness = null;
    private static Retrofit sRetrofitUpdate = null;
    private static Retrofit sCreditRetrofit= null;
    private static Retrofit sCardRetrofit = null;
    private static Retrofit sSearchRetrofit = null;
    private static Retrofit sAuthRetrofit1 = null;
    private static Retrofit sAuthRetrofit2 = null;
    private static Retrofit sAnnouncementRetrofit = null;
    private static Retrofit sLocalRetrofit = null;
    /**
     * Shared by every client getHttpClient builds, and created on its first call.
     */
    private static Cache sCache = null;
    /**
     * 10 MiB limit for the response cache: 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Added as a network interceptor, so it sees the server's own headers before OkHttp's Cache
     * decides whether to store the reply.
     */
    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Response originResponse = chain.proceed(request);
            String cacheControl = originResponse.header("Cache-Control");
            // Example: a reply with Cache-Control "no-cache", or with no Cache-Control at all, is
            // rewritten to "public, max-age=5000" and becomes storable for 5000 seconds, while
            // "max-age=600" passes through unchanged.
            if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache") ||
                    cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
                return originResponse.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=" + 5000).build();
            } else {
                return originResponse;
            }
        }
    };

    /**
     * Port for the business and announcement Retrofits; it is ":18003" until init changes it, and
     * each of those two Retrofits reads it only at its first build.
     */
    private static String NEWS_ANNOUNCEMENT_PORT = ":18003";

    /**
     * Pattern shared by every instance method below: build on the first request with a new
     * OkHttpClient, then return the cached Retrofit. This one, on port 8002, serves
     * BusinessService and SubscribeService.
     */
    private static Retrofit sInstance() {
        if (sRetrofitBase == null) {
            sRetrofitBase = new Retrofit
                    .Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":8002")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitBase;
    }

    /**
     * Shares sRetrofitSDKCode with sRetrofitInstanceSDKCode, so whichever builds first fixes the
     * port for both (5006 here, 9001 there).
     */
    private static Retrofit sSDKCodeInstance() {
        if (sRetrofitSDKCode == null) {
            sRetrofitSDKCode = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":5006")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitSDKCode;
    }

    /**
     * The only instance whose base URL does not use sDefaultIP; it still gets the shared client
     * setup and cache.
     */
    private static Retrofit sWeatherInstance() {
        if (sRetrofitWeather == null) {
            sRetrofitWeather = new Retrofit.Builder()
                    .baseUrl("http://wthrcdn.etouch.cn")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitWeather;
    }

    /**
     * Port 8006, backing both getUserService and getAuthService2.
     */
    private static Retrofit sRetrofitInstanceUser() {
        if (sRetrofitUser == null) {
            sRetrofitUser = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":8006")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitUser;
    }


    /**
     * The base URL reads NEWS_ANNOUNCEMENT_PORT, so init must run before the first
     * getMessageBusinessService or getNewsService call for its port choice to apply.
     */
    private static Retrofit sRetrofitInstanceBusiness() {
        if (sRetrofitBusiness == null) {
            sRetrofitBusiness = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + NEWS_ANNOUNCEMENT_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitBusiness;
    }


    private static Retrofit sRetrofitInstanceUpdate() {
        if (sRetrofitUpdate == null) {
            sRetrofitUpdate = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":8088")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitUpdate;
    }

    private static Retrofit sRetrofitInstanceCredit() {
        if (sCreditRetrofit == null) {
            sCreditRetrofit = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":8080")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sCreditRetrofit;
    }

    /**
     * Same port as sRetrofitInstanceUser, but a separate Retrofit with its own OkHttpClient.
     */
    private static Retrofit sRetrofitInstanceCard() {
        if (sCardRetrofit == null) {
            sCardRetrofit = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":8006")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sCardRetrofit;
    }

    private static Retrofit sRetrofitInstanceSDKCode() {
        if (sRetrofitSDKCode == null) {
            sRetrofitSDKCode = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":9001")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitSDKCode;
    }

    private static Retrofit sRetrofitInstanceSearch() {
        if (sSearchRetrofit == null) {
            sSearchRetrofit = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":8012")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sSearchRetrofit;
    }

    /**
     * Port 9001, the same port sRetrofitInstanceSDKCode uses, yet cached in its own field.
     */
    private static Retrofit sRetrofitInstanceAuth1() {
        if (sAuthRetrofit1 == null) {
            sAuthRetrofit1 = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":9001")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sAuthRetrofit1;
    }

    private static Retrofit sRetrofitInstanceAuth2() {
        if (sAuthRetrofit2 == null) {
            sAuthRetrofit2 = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":9002")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sAuthRetrofit2;
    }

    /**
     * Separate from sRetrofitInstanceBusiness, though both read NEWS_ANNOUNCEMENT_PORT; each keeps
     * the value that was current at its own first build.
     */
    private static Retrofit sRetrofitInstanceAnnouncement() {
        if (sAnnouncementRetrofit == null) {
            sAnnouncementRetrofit = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + NEWS_ANNOUNCEMENT_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sAnnouncementRetrofit;
    }

    /**
     * Port 8001; getNativeService builds UserService on it.
     */
    private static Retrofit sRetrofitInstanceLocal() {
        if (sLocalRetrofit == null) {
            sLocalRetrofit = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + ":8001")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sLocalRetrofit;
    }

    /**
     * Example: init("proHttps", ...) followed by getNewsService() gives a base URL of sDefaultIP +
     * ":8003"; "dev" gives ":18003", and any other mode keeps the current port.
     */
    public static void init(String debugMode, String ip, boolean active) {
        // A switch on a null String throws NullPointerException, so debugMode must not be null.
        switch (debugMode) {
            case "dev":
                NEWS_ANNOUNCEMENT_PORT = ":18003";
                break;
            case "proHttps":
                NEWS_ANNOUNCEMENT_PORT = ":8003";
                break;
            default:
                break;
        }
    }

    /**
     * Each getter asks Retrofit for a new proxy on every call, building the underlying Retrofit
     * first if it does not yet exist.
     */
    public static UserService getUserService() {
        return sRetrofitInstanceUser().create(UserService.class);
    }

    /**
     * Four getters here bind BusinessService to different endpoints, so the getter chosen decides
     * which host and port a call reaches.
     */
    public static BusinessService getUpdateService() {
        return sRetrofitInstanceUpdate().create(BusinessService.class);
    }

    public static BusinessService getMessageBusinessService() {
        return sRetrofitInstanceBusiness().create(BusinessService.class);
    }

    public static NewsService getNewsService() {
        return sRetrofitInstanceBusiness().create(NewsService.class);
    }

    public static AnnouncementService getAnnouncementService() {
        return sRetrofitInstanceAnnouncement().create(AnnouncementService.class);
    }

    public static CardService getCardService() {
        return sRetrofitInstanceCard().create(CardService.class);
    }

    public static BusinessService getBusinessService() {
        return sInstance().create(BusinessService.class);
    }

    /**
     * Shares the port-8002 Retrofit with getBusinessService.
     */
    public static SubscribeService getSubscribeService() {
        return sInstance().create(SubscribeService.class);
    }

    public static BusinessService getWeatherService() {
        return sWeatherInstance().create(BusinessService.class);
    }

    public static CreditService getCreditService() {
        return sRetrofitInstanceCredit().create(CreditService.class);
    }

    public static SearchService getSearchService() {
        return sRetrofitInstanceSearch().create(SearchService.class);
    }

    public static SDKCodeService getSDKCodeService() {
        return sRetrofitInstanceSDKCode().create(SDKCodeService.class);
    }

    public static UserService getNativeService() {
        return sRetrofitInstanceLocal().create(UserService.class);
    }

    public static AuthService getAuthService1() {
        return sRetrofitInstanceAuth1().create(AuthService.class);
    }

    /**
     * Built on the port-8006 Retrofit from sRetrofitInstanceUser, the same one getUserService
     * uses.
     */
    public static AuthService getAuthService2() {
        return sRetrofitInstanceUser().create(AuthService.class);
    }


    /**
     * Hands server certificate checks to the platform's default trust manager, so server chains
     * are judged against the system trust store.
     */
    private static class SystemTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            // defaultTrustManager builds a new factory on every server check rather than reusing
            // one.
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }

    }

     /**
      * Hands hostname checks to the default verifier that HttpsURLConnection uses.
      */
     private static class SystemHostnameVerifier implements HostnameVerifier {

         @Override
         public boolean verify(String hostname, SSLSession session) {
             return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
         }
     }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the system default trust store; the first manager returned
            // is then cast to X509TrustManager.
            tmf.init((KeyStore) null);
            return (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // Wrapping the exception fits the checkServerTrusted signature, so a setup failure
            // shows up as a failed certificate check.
            throw new CertificateException(e);
        }
    }

    /**
     * Builds a TLS context whose only trust manager is SystemTrustManager and returns its socket
     * factory for OkHttp.
     */
    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new SystemTrustManager()},
                    new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {

        }
        return ssfFactory;
    }

    /**
     * 在此处设置一些其他需要设定的拦截器，例如打印日志的拦截器
     *
     * @return 设置好的httpClient
     */
    private static OkHttpClient getHttpClient() {
        // Every client gets new interceptor instances; only sCache and
        // REWRITE_RESPONSE_INTERCEPTOR are shared across clients. Creating TokenInterceptor first
        // initializes its static TOKEN_ACTION, which also reads DataRepository.sApplication.
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        HttpCacheInterceptor httpCacheInterceptor = new HttpCacheInterceptor();
        // DataRepository.sApplication must be set before the first Retrofit is built, because its
        // cache directory locates the response store.
        File cacheFile = new File(DataRepository.sApplication.getCacheDir(), "responses");
        // Later clients reuse the first Cache object, so all endpoints share one 10 MiB store.
        if (sCache == null) {
            sCache = new Cache(cacheFile, DEFAULT_CACHE_SIZE);
        }

        // Level NONE makes the logging interceptor pass traffic through without writing anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect, read and write timeouts are 30 seconds each. Application interceptors run in
        // the order added, so tokenInterceptor sits innermost, just above the Cache. Its replaced
        // body is what the outer interceptors and Retrofit's Gson converter see, while the Cache
        // below holds the server's bytes.
        return new OkHttpClient
                .Builder()
                .cache(sCache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(createSSLSocketFactory())
                .hostnameVerifier(new SystemHostnameVerifier())
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(REWRITE_RESPONSE_INTERCEPTOR)
                .addInterceptor(httpCacheInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(tokenInterceptor)
                .build();
    }

}
