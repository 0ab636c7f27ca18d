/*
 * Requests the device's OAID, VAID and AAID through MdidSdk and hands them to a listener as one
 * JSON string. DirectCall returns whatever InitSdk returns, and the identifiers arrive only
 * through the OnSupport callback.
 */
package com.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.supplier.IdSupplier;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper {

  public interface AppIdsUpdater {

	  void OnIdsAvalid(@NonNull String ids);
  }

  public static int DirectCall(Context cxt, final AppIdsUpdater _listener)
  {
      MdidSdk sdk = new MdidSdk();
      return sdk.InitSdk(cxt, new IIdentifierListener() {

        @Override
        public void OnSupport(boolean isSupport, IdSupplier _supplier) {
          // A null supplier produces no listener call at all, and isSupport is not checked.
          if (_supplier != null)
          {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("OAID",_supplier.getOAID());
                    obj.put("VAID",_supplier.getVAID());
                    obj.put("AAID",_supplier.getAAID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (_listener != null)
                {
                    _listener.OnIdsAvalid(obj.toString());
                }
          }
        }
      });
  }
}
