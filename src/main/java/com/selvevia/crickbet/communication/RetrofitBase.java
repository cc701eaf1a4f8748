/*
 * Lazily builds one shared Retrofit client whose replies are converted to plain strings and whose
 * callbacks run on the main thread.
 */
package com.selvevia.crickbet.communication;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitBase {

    private static Retrofit _instance;

    public static Retrofit getInstance() {
        // BASE_URL is read only on this first call; later changes don't reach the cached client.
        if (_instance == null) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            _instance = new Retrofit.Builder()
                    .baseUrl(CommunicationConstant.BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // Callbacks touch views and toasts, so they are delivered on the main thread
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return _instance;
    }
}
