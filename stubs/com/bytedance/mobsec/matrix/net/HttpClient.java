// Stand-in for the security SDK's HTTP client (com.bytedance.mobsec.matrix.net), which no registry
// serves: the functions it answers (196609-196611) are called by the SDK's native side, which is
// not here, so it only stands registered and answers nothing.
package com.bytedance.mobsec.matrix.net;

import ms.bd.core.FunctionRegistry;

public abstract class HttpClient extends FunctionRegistry.Handler {
}
