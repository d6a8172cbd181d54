/*
 * Builds a RequestTask, a PayResponse subclass, from a loading message, a task, a callback and a
 * show-loading flag. The setters only record values, and build() copies them through PayResponse's
 * setters.
 */
package com.evdavan.pay.http;

public class RequestTask extends PayResponse {
	public static class Builder {
		private boolean flag;
		private String name;
		private TaskRunner.ResultTask payListener;
		private TaskRunner.ResponseCallback resultListener;

		public Builder setLoadingMessage(String name) {
            this.name = name;
            return this;
        }

        public Builder setTask(TaskRunner.ResultTask payListener) {
            this.payListener = payListener;
            return this;
        }

        public Builder setCallback(TaskRunner.ResponseCallback resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Builder setShowLoading(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * The loading message goes to setResultMsg, the task to setErrorType, the callback to
         * setStatusType and the flag to setSuccess; unset values pass as null or false.
         */
        public RequestTask build() {
            RequestTask requestTask = new RequestTask();
            requestTask.setResultMsg(this.name);
            requestTask.setErrorType(this.payListener);
            requestTask.setStatusType(this.resultListener);
            requestTask.setSuccess(this.flag);
            return requestTask;
        }
	}
}
