/*
 * Chooses which ConnectionSpec to apply to an SSL socket across repeated handshake attempts,
 * trying the list in order. nextModeIndex moves past each spec that is used, so a retry starts
 * after it, and isRecoverable decides whether a failed attempt may go on to the next spec. For
 * example, with specs [A, B, C] where only A and C suit the socket, the first call picks A, sets
 * the index to 1 and sets isFallbackPossible to true. After a recoverable SSLException, the next
 * call skips B, picks C, sets the index to 3 and sets isFallbackPossible to false.
 */
package app.net.connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

/**
 * 选择socket与哪种连接规则一起使用。
 */
public final class ConnectionSpecSelector {
    //socket 连接规则列表
    public final List<ConnectionSpec> connectionSpecs;
    // 使用ConnectionSpecs集合中的哪个 Spec的索引
    public int nextModeIndex = 0;
    // 报告过连接失败后置为true
    public boolean isFallback;
    // 连接失败时是否尝试回退至其他的 Spec
    public boolean isFallbackPossible;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    //匹配一个Spec与sslSocket
    public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws IOException {
        // 在ArrayList中为我们的sslSocket选择一个允许使用的ConnectionSpec
        //默认配置是isFallback为false   nextModeIndex为0
        ConnectionSpec tlsConfiguration = null;
        //缓存下一个Spec的索引
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextModeIndex = i + 1;
                break;
            }
        }

        // No compatible spec from nextModeIndex onward ends the attempts with
        // UnknownServiceException.
        if (tlsConfiguration == null) {
            // 如果找不到，则会抛出异常
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // Computed after the index has advanced, so it looks only at specs not yet tried.
        isFallbackPossible = hasFallbackSpec(sslSocket);

        // The spec is applied with the current isFallback flag, which is false on the first
        // attempt and true after any reported failure.
        Internal.applyConnectionSpec(tlsConfiguration, sslSocket, isFallback);

        return tlsConfiguration;
    }

    /**
     * 报告一次连接失败，返回是否可以用下一个连接规则重试。
     */
    public boolean isRecoverable(IOException e) {
        // Set for every reported failure, even one judged unrecoverable, so any later selection is
        // made in fallback mode.
        isFallback = true;

        if (!isFallbackPossible) {
            return false;
        }

        //如果是协议错误导致的路由连接失败
        if (e instanceof ProtocolException) {
            // Protocol errors are not retried with another spec.
            return false;
        }

        // 如果是超时或者socket IOException ，不去尝试其他路由的连接
        if (e instanceof InterruptedIOException) {
            // Timeouts and interrupted I/O are not retried either.
            return false;
        }

        // SSLHandshakeExceptions详细信息通常强于类型。校验失败时不要重试。
        if (e instanceof SSLHandshakeException) {
            // 证书校验失败时不重试
            if (e.getCause() instanceof CertificateException) {
                // A handshake failure caused by certificate validation is final; other handshake
                // failures go on to the SSLException check.
                return false;
            }
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }

        // 其他SSL异常可以用下一个Spec重试
        return e instanceof SSLException;
    }

    public final boolean hasFallbackSpec(SSLSocket sslSocket) {
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            if (connectionSpecs.get(i).isCompatible(sslSocket)) {
                return true;
            }
        }
        return false;
    }
}
