package com.evdavan.pay.http;

/**
 * Base type for server replies: a message, a success flag, and an error and status type.
 */
public abstract class PayResponse {
	// 返回的信息
	private String resultMsg;
	private TaskRunner.Task2 errorType;
	private TaskRunner.TaskCallback statusType;
	// 返回的结果状态
	private boolean success;

	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public TaskRunner.Task2 getErrorType() {
		return errorType;
	}

	public void setErrorType(TaskRunner.Task2 errorType) {
		this.errorType = errorType;
	}

	public TaskRunner.TaskCallback getStatusType() {
		return statusType;
	}

	public void setStatusType(TaskRunner.TaskCallback statusType) {
		this.statusType = statusType;
	}


	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
}
