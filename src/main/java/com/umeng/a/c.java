package com.umeng.a;

import android.content.Context;

import org.json.JSONObject;

final class c
  implements Runnable
{
  private static final Object a = new Object();
  private a_2 b = a_2.a;
  private Context c;
  private JSONObject d;

  c(Context paramContext, JSONObject paramJSONObject)
  {
    this.c = paramContext;
    this.d = paramJSONObject;
  }

  @Override
  public final void run()
  {
    // Any exception, including a missing "type" key, is logged here so run() never throws into the
    // thread that executes it.
    try
    {
      // Only "online_config" messages skip the lock and may run concurrently with other messages.
      if (this.d.getString("type").equals("online_config"))
      {
        a_2.access$800(this.b, this.c, this.d);
      }
      else
      {
        // other report messages are sent one at a time
        synchronized (a)
        {
          a_2.access$1000(this.b, this.c, this.d);
        }
      }
    }
    catch (Exception localException)
    {
      com.umeng.common.a_2.b("MobclickAgent", "Exception occurred in ReportMessageHandler");
      localException.printStackTrace();
    }
  }
}
