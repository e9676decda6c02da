/*
 * Mutable pair of a DictInstallStep result and an Exception; both start null and each is set
 * independently by its own setter.
 */
package belvotec.app.wordchase;

public class ResultHolder{
	private DictInstallStep result;
	private Exception error;
	
	public DictInstallStep getResult() {
		return result;
	}
	
	public void setError(Exception error) {
		this.error = error;
	}
	
	public void setResult(DictInstallStep result) {
		this.result = result;
	}
	
	public Exception getError() {
		return error;
	}

	}
