// Stand-in for the security SDK's HTTP client over ByteDance's TTNet (see HttpClient).
package com.bytedance.mobsec.matrix.net;

public class TTNetHttpClient extends HttpClient {
}
