package app.net.connection;

import java.io.IOException;

import http.InterceptorChain;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Opens a connection to the target server and proceeds to the next interceptor. */
public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        InterceptorChain realChain = (InterceptorChain) chain;
        Request request = realChain.a();
        MotionCodec motionCodec = realChain.motionCodec();

        // Extensive health checks for every method except GET.
        boolean doExtensiveHealthChecks = !request.f().equals("GET");

        return realChain.proceed(request, motionCodec, motionCodec.newStream(chain, doExtensiveHealthChecks));
    }
}
