/*
 * Handles one JSON message when run. Messages whose "type" is "online_config" go straight to one
 * agent handler. All other messages go to a second handler under a class-wide lock, so they are
 * processed one at a time. Any exception, including one from a missing "type" key, is logged and
 * then swallowed.
 */
package com.umeng.a;

import android.content.Context;

import org.json.JSONObject;

final class ReportMessageHandler
  implements Runnable
{
  /**
   * Being static, this lock serializes the non-config messages across all handler instances.
   */
  private static final Object lock = new Object();
  private a_2 agent = a_2.a;
  private Context context;
  private JSONObject message;

  ReportMessageHandler(Context context, JSONObject message)
  {
    this.context = context;
    this.message = message;
  }

  @Override
  public final void run()
  {
    try
    {
      // getString throws if "type" is missing, and control then passes to the catch below.
      if (this.message.getString("type").equals("online_config"))
      {
        a_2.access$800(this.agent, this.context, this.message);
      }
      else
      {
        // other report messages are sent one at a time
        synchronized (lock)
        {
          a_2.access$1000(this.agent, this.context, this.message);
        }
      }
    }
    catch (Exception e)
    {
      com.umeng.common.a_2.b("MobclickAgent", "Exception occurred in ReportMessageHandler");
      e.printStackTrace();
    }
  }
}
