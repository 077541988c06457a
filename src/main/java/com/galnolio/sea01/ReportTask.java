package com.galnolio.sea01;

import com.misarel.everisk.core.RiskDialogActivity;
import com.misarel.everisk.core.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {
    public final RiskDialogActivity source;
    public final Type type;

    public ReportTask(RiskDialogActivity source, Type type) {
        this.source = source;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            RiskDetector.getInstance().getRiskInfo(new JSONObject(this.source.notice), this.type);
        }
        catch (JSONException e) {
        }
    }
}
