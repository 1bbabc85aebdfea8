// Stand-in for the security SDK's plain HTTP client (see HttpClient).
package com.bytedance.mobsec.matrix.net;

public class DefaultHttpClient extends HttpClient {
}
