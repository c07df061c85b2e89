package com.seltetro.qmjh.bt1;

/**
 * 网络访问回调函数接口。
 */
public interface INetCallBack {
	/**请求成功*/
	void onResponse(String response);
	/**请求失败*/
	void onFailure(int code, String msg);
}
