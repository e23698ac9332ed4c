/*
 * Fires a request through ResultlessRemote with no view attached; no outcome ever comes back here.
 */
package app.check.presenter;

import app.check.remote.ResultlessRemote;

import java.util.Map;

public class ResultlessPresenter {
    private ResultlessRemote remote;

    public ResultlessPresenter() {
        remote = new ResultlessRemote(this);
    }

    public void query(Map<String, String> map) {
        remote.query(map);
    }
}
