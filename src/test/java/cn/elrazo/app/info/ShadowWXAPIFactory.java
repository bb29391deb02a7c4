package cn.elrazo.app.info;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat is not on this host: the SDK's IWXAPI (which hands a request to the WeChat app) keeps what
 * is sent. The message itself is built by the real SDK classes.
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {

    /**
     * Static, so it outlives a single test. Each test clears it before sending.
     */
    public static final List<BaseReq> SENT = new ArrayList<>();

    @Implementation
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // A dynamic proxy answers every IWXAPI method without naming them one by one.
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        SENT.add((BaseReq) args[0]);
                        return true;
                    }
                    // Other calls report success: true for boolean, 0 for int, null otherwise.
                    return method.getReturnType() == boolean.class ? (Object) true
                            : method.getReturnType() == int.class ? (Object) 0 : null;
                });
    }
}
