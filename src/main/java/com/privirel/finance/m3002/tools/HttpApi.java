/*
 * Posts form requests to a remote chat and account service and turns its JSON replies into
 * ChatListData, LoginData, UserListData or ChatResponse objects, or into a raw string for logout.
 * Every public method is static and builds its own DefaultHttpClient, so no client, connection or
 * field is shared between calls, and they can be made in any order. Most methods follow one path:
 * fill a form entity, execute the POST, read the body only on status 200, parse code and msg, then
 * parse their own payload. Exceptions raised inside the request and parsing blocks are printed and
 * logged rather than thrown, so callers get a partly filled result; uploadAdviserImage can also
 * return null.
 */
package com.privirel.finance.m3002.tools;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import android.support.v4.app.AppUtils;

import com.privirel.finance.MyApplication;
import com.privirel.finance.chat.model.ChatListData;
import com.privirel.finance.chat.model.ChatMessage;
import com.privirel.finance.chat.model.ChatResponse;
import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.chat.model.User;
import com.privirel.finance.chat.model.UserListData;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * HTTPRequest approach class for network communication
 */
public final class HttpApi {

    /**
     * 查询历史聊天记录
     * 
     * @param user_id
     * @param chat_user_id
     * @param start_id
     */
    public static ChatListData fetchChatHistory(String user_id, String chat_user_id, String start_id) {

        // Chat-history lookup keyed by start_id. The result object is created before any network
        // work, so the method always has something to return; after a failure it holds only the
        // fields that were set before that failure.
        HttpPost httpPost = new HttpPost("http://api.example/adviser/chat-history");
        ChatListData ld = new ChatListData();
        // Logs the three arguments joined by commas through MyApplication.manager, e.g. "5,9,120"
        // for user_id 5, chat_user_id 9 and start_id 120.
        MyApplication.manager.log(user_id + "," + chat_user_id + "," + start_id);
        HttpClient httpClient = new DefaultHttpClient();
        // 30000 ms is 30 seconds allowed for opening the connection; this and the socket timeout
        // below limit how long the connect step and each wait for data may block before an
        // exception reaches the catch block.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        // The socket timeout applies to each wait for incoming data, not to the whole reply, so a
        // slow but steady response can take longer than 30 seconds overall.
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        // If building the entity fails here, the exception is only logged and the POST below is
        // still executed, just without a form body.
        try {
            // The capacity of 3 only presizes the list for the three fields added next; adding a
            // field needs no change to it.
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("chat_user_id", chat_user_id));
            params.add(new BasicNameValuePair("start_id", start_id));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", HTTP.UTF_8);
            // The form fields are sent URL-encoded in UTF-8, so non-ASCII values reach the server
            // as percent-escaped UTF-8 bytes; no argument is checked or trimmed before it is sent.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_pullList_post提交封装异常");
        }

        try {
            // execute blocks the calling thread until the reply's status line arrives; network
            // errors such as a timeout or an unreachable host land in the catch below and leave ld
            // as it was.
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            // Only a 200 reply is parsed; any other status, for example 500, returns ld with none
            // of its fields set by this method, after the code has been logged above.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                // No charset is passed to InputStreamReader, so the body is decoded with the
                // platform default charset rather than with a charset taken from the response.
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                // Lines are appended with their line breaks dropped, so a body split as {"code":
                // and "0"} becomes the single string {"code":"0"}; JSON allows no raw line breaks
                // inside strings, so only whitespace between tokens is lost.
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                JSONTokener jsonParser = new JSONTokener(sb.toString());
                // nextValue returns the first JSON value in the text; if the reply is an array the
                // cast throws ClassCastException, and an empty body makes nextValue throw, both
                // ending in the catch below.
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                // getString throws when a key is absent, so fields are filled strictly in order: a
                // reply with code but no msg leaves code set, msg unset and no chats.
                ld.setCode(jsonObj.getString("code"));
                ld.setMsg(jsonObj.getString("msg"));

                // A reply without a chats array still leaves code and msg set, because the
                // exception comes after them.
                JSONArray jsonArray = jsonObj.getJSONArray("chats");
                ArrayList<ChatMessage> chats = new ArrayList<ChatMessage>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject chatItem = jsonArray.getJSONObject(j);
                    ChatMessage chat = new ChatMessage();
                    // Every message key is read with getString, so one item lacking any of them
                    // aborts the loop, and since setChats is called only after the loop, the
                    // result then holds no chats at all rather than the items parsed so far.
                    chat.setAudioTime(chatItem.getString("audio_time"));
                    // A type of "1" keeps content unchanged; every other type value gets the
                    // service's base address prepended, so content "img/7.png" becomes that
                    // address followed by "img/7.png". A missing type key throws here before the
                    // comparison.
                    if ("1".equals(chatItem.getString("type"))) {
                        chat.setContent(chatItem.getString("content"));
                    } else {
                        chat.setContent("http://api.example/" + chatItem.getString("content"));
                    }
                    chat.setCreatedTime(chatItem.getString("created_time"));
                    chat.setId(chatItem.getString("id"));
                    chat.setImageHeight(chatItem.getString("image_height"));
                    chat.setImageWidth(chatItem.getString("image_width"));
                    chat.setReceiverId(chatItem.getString("receiver_id"));
                    chat.setSenderId(chatItem.getString("sender_id"));
                    chat.setType(chatItem.getString("type"));
                    chats.add(chat);
                    // Each parsed message is passed to the logger on its own, so a reply of n
                    // messages produces n log calls.
                    MyApplication.manager.log(chat);
                }
                // The list is attached only once every item has parsed; an empty chats array
                // yields an empty list here, not an unset one.
                ld.setChats(chats);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        // The returned object is never null; which of its fields are filled depends on how far the
        // steps above got.
        return ld;
    }

    /**
     * 查询用户之间聊天历史记录
     * 
     * @param user_id
     * @param chat_user_id
     * @param last_id
     */
    public static ChatListData fetchChatList(String user_id, String chat_user_id, String last_id) {

        // Same request and parsing as fetchChatHistory, differing in the endpoint and in sending
        // last_id instead of start_id. Because the chat-item mapping is written out separately
        // here, in fetchChatHistory and in fetchLastChat, a change to the reply format has to be
        // made in all three places.
        HttpPost httpPost = new HttpPost("http://api.example/adviser/chat-show");
        ChatListData ld = new ChatListData();
        MyApplication.manager.log(user_id + "," + chat_user_id + "," + last_id);
        HttpClient httpClient = new DefaultHttpClient();
        // Same 30-second connection and socket limits as in fetchChatHistory.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("chat_user_id", chat_user_id));
            // last_id is passed through exactly as given; nothing here checks it against null or
            // empty text.
            params.add(new BasicNameValuePair("last_id", last_id));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_pullList_post提交封装异常");
        }

        try {
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                ld.setCode(jsonObj.getString("code"));
                ld.setMsg(jsonObj.getString("msg"));

                JSONArray jsonArray = jsonObj.getJSONArray("chats");
                ArrayList<ChatMessage> chats = new ArrayList<ChatMessage>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject chatItem = jsonArray.getJSONObject(j);
                    ChatMessage chat = new ChatMessage();
                    chat.setAudioTime(chatItem.getString("audio_time"));
                    // Same content rule as in fetchChatHistory: only type "1" content is kept as
                    // sent, and any other type is turned into an address under the service's base
                    // address.
                    if ("1".equals(chatItem.getString("type"))) {
                        chat.setContent(chatItem.getString("content"));
                    } else {
                        chat.setContent("http://api.example/" + chatItem.getString("content"));
                    }
                    chat.setCreatedTime(chatItem.getString("created_time"));
                    chat.setId(chatItem.getString("id"));
                    chat.setImageHeight(chatItem.getString("image_height"));
                    chat.setImageWidth(chatItem.getString("image_width"));
                    chat.setReceiverId(chatItem.getString("receiver_id"));
                    chat.setSenderId(chatItem.getString("sender_id"));
                    chat.setType(chatItem.getString("type"));
                    chats.add(chat);
                    MyApplication.manager.log(chat);
                }
                // As in fetchChatHistory, a single malformed item means no list is attached at
                // all, while code and msg stay set.
                ld.setChats(chats);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return ld;
    }

    /**
     * 手机注册获取验证码
     * 
     * @param mobile
     */
    public static LoginData requestMobileVerify(String mobile) {

        // Posts the mobile number with its key and reads only code and msg back; this method never
        // sets a user on rd.
        LoginData rd = new LoginData();
        HttpPost httpPost = new HttpPost("http://api.example/user/create-mobile-verify");
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("mobile", mobile));
            // The key field is AppUtils.md5Hex applied to the mobile text followed directly by a
            // fixed suffix with no separator, so for mobile "13800000000" the input is that number
            // immediately followed by the suffix; changing the order or the suffix changes every
            // key this method sends.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(mobile + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_login_post提交封装异常");
        }

        try {

            HttpResponse response = httpClient.execute(httpPost);

            // The status code is logged for every reply, including non-200 ones that are then
            // ignored.
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }

                // The raw body is logged before parsing, so an unparsable reply can still be seen
                // in the log.
                MyApplication.manager.log(sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                rd.setCode(jsonObj.getString("code"));
                rd.setMsg(jsonObj.getString("msg"));
                // The whole result is logged through its string form once both fields are set.
                MyApplication.manager.log("getnet->" + rd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }

        return rd;
    }

    /**
     * 验证成功，手机用户注册接口
     * 
     * @param mobile
     * @param password
     * @param verify_code
     */
    public static LoginData registerMobileUser(String mobile, String password, String verify_code) {

        // Sends the number, password and verify_code together; as in requestMobileVerify, only
        // code and msg are read back.
        LoginData rd = new LoginData();
        HttpPost httpPost = new HttpPost("http://api.example/user/create-mobile-user");
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(4);
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("verify_code", verify_code));
            // Here the key input is mobile, then password, then the fixed suffix, concatenated
            // without separators; verify_code is sent as a plain field and is not part of the key.
            // For mobile "138" and password "pw" the input starts with "138pw".
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(mobile + password + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_login_post提交封装异常");
        }

        try {
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                MyApplication.manager.log(sb.toString());
                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                // A 200 reply whose JSON lacks code ends in the catch below with nothing set; one
                // lacking only msg leaves code set.
                rd.setCode(jsonObj.getString("code"));
                rd.setMsg(jsonObj.getString("msg"));
                MyApplication.manager.log("getnet->" + rd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return rd;
    }

    /**
     * 验证手机（用户找回密码功能）
     * 
     * @param mobile
     */
    public static LoginData requestFindPasswordVerify(String mobile) {
        // Identical in request shape and parsing to requestMobileVerify; only the endpoint and the
        // setup-failure log text differ.
        LoginData rd = new LoginData();
        HttpPost httpPost = new HttpPost("http://api.example/user/find-mobile-verify");
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("mobile", mobile));
            // Same key as requestMobileVerify: mobile followed directly by the fixed suffix.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(mobile + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_verify_findpswd提交封装异常");
        }

        try {

            HttpResponse response = httpClient.execute(httpPost);

            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }

                MyApplication.manager.log(sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                // Only code and msg are taken from the reply; no user is built here.
                rd.setCode(jsonObj.getString("code"));
                rd.setMsg(jsonObj.getString("msg"));
                MyApplication.manager.log("getnet->" + rd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }

        return rd;
    }
    
    
    /**
     * 查询手机
     * 
     * @param mobile
     * @param verify_code
     */
    public static LoginData findUserByMobile(String mobile, String verify_code) {
        // Posts mobile and verify_code and, on a 200 reply, builds a full User from the nested
        // user entry.
        LoginData rd = new LoginData();
        HttpPost httpPost = new HttpPost("http://api.example/user/find-mobile");
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("verify_code", verify_code));
            // The key covers only mobile plus the suffix; verify_code is sent alongside it but
            // does not enter the key.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(mobile + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_verify_findpswd提交封装异常");
        }

        try {

            HttpResponse response = httpClient.execute(httpPost);

            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());

            // On a non-200 status no user is built, and rd is returned without any field set by
            // this method.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }

                MyApplication.manager.log(sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                rd.setCode(jsonObj.getString("code"));
                rd.setMsg(jsonObj.getString("msg"));
                // The user entry is read with getString and its text is tokenized again into a
                // separate JSONObject, so that text must parse to a JSON object; otherwise the
                // cast below throws and the catch leaves code and msg set but no user.
                User u = new User();
                JSONTokener userParser = new JSONTokener(jsonObj.getString("user"));
                JSONObject item = (JSONObject) userParser.nextValue();
                u.setAvatarOriginal(item.getString("avatar_original"));
                u.setAvatarSmall(item.getString("avatar_small"));
                u.setCreatedTime(item.getString("created_time"));
                // The server's user_id key fills the User's id; all eleven keys read in this block
                // must exist, or the catch is reached before setUser and no user is attached.
                u.setId(item.getString("user_id"));
                u.setMail(item.getString("mail"));
                u.setMobile(item.getString("mobile"));
                u.setName(item.getString("name"));
                u.setPassword(item.getString("password"));
                u.setToken(item.getString("token"));
                u.setType(item.getString("type"));
                u.setUpdateTime(item.getString("update_time"));
                // The user is attached only after every field has been read, so rd never carries a
                // half-filled User.
                rd.setUser(u);

                MyApplication.manager.log("getnet->" + rd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }

        return rd;
    }

    /**
	 * 登录
	 * 
	 * @param mobile
	 * @param password
	 */
    public static LoginData login(String mobile, String password) {

        // Logs in with mobile and password; on a 200 reply it fills code, msg and a User built
        // from the nested user entry, and also stores on that User the same key value that was
        // sent.
        LoginData rd = new LoginData();
        HttpPost httpPost = new HttpPost("http://api.example/user/login");
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("password", password));
            // Key input is mobile, then password, then the fixed suffix, the same construction as
            // in registerMobileUser.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(mobile + password + "SIGNING_KEY_PLACEHOLDER")));
            // Only the mobile number is logged at this point.
            MyApplication.manager.log("mobile=" + mobile);
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_login_post提交封装异常");
        }

        try {

            // A network failure here skips all parsing, so rd comes back with no code, msg or user
            // set by this method.
            HttpResponse response = httpClient.execute(httpPost);

            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }

                MyApplication.manager.log(sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                rd.setCode(jsonObj.getString("code"));
                rd.setMsg(jsonObj.getString("msg"));
                
                
                User u = new User();
                // Parsed the same way as in findUserByMobile: the user value's text is tokenized
                // again, and the eleven keys below must all be present for the user to be
                // attached.
                JSONTokener userParser = new JSONTokener(jsonObj.getString("user"));
                JSONObject item = (JSONObject) userParser.nextValue();
                u.setAvatarOriginal(item.getString("avatar_original"));
                u.setAvatarSmall(item.getString("avatar_small"));
                u.setCreatedTime(item.getString("created_time"));
                u.setId(item.getString("user_id"));
                u.setMail(item.getString("mail"));
                u.setMobile(item.getString("mobile"));
                u.setName(item.getString("name"));
                u.setPassword(item.getString("password"));
                u.setToken(item.getString("token"));
                u.setType(item.getString("type"));
                u.setUpdateTime(item.getString("update_time"));
                // The key is computed again from the method's own arguments, not read from the
                // reply, so it equals the key form field sent above; if the reply's mobile differs
                // from the argument, the stored key still follows the argument.
                u.setKey(AppUtils.md5Hex(mobile + password + "SIGNING_KEY_PLACEHOLDER"));
                rd.setUser(u);

                MyApplication.manager.log("getnet->" + rd);
                
                
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }

        return rd;
    }

    /**
     * 注销
     * 
     * @param user_id
     * @param token
     */
    public static String logout(String user_id, String token) {

        // Starts as the empty string, which is what the caller gets on a non-200 status or on any
        // exception.
        String result = "";
        HttpPost httpPost = new HttpPost("http://api.example/user/logout");
        // Only user_id is logged before the request.
        MyApplication.manager.log(user_id);
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("token", token));
            // The key here depends only on the token: token followed by the fixed suffix; user_id
            // is sent as a plain field.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(token + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_pullList_post提交封装异常");
        }

        try {
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            // Only a 200 reply's body is read; for any other status the empty string from the
            // start is returned.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                // The body is returned as raw text without JSON parsing; line breaks are dropped
                // by the loop above, so a multi-line body arrives as one line.
                result = sb.toString();
                MyApplication.manager.log("result->" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        // An empty string therefore means a non-200 status, a caught exception or an empty 200
        // body; the return value alone does not tell these apart.
        return result;
    }
    
    
    /**
     * 分配金牌顾问
     * 
     * @param token
     * @param user_id
     */
    public static LoginData fetchAdviserDistribution(String token, String user_id) {

        // Posts token and user_id and, on a 200 reply, reads the adviser from the user_adviser
        // entry into a User.
        HttpPost httpPost = new HttpPost("http://api.example/user/adviser-distribution");
        LoginData ld = new LoginData();
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("user_id", user_id));
            // Key is token plus the fixed suffix, the same rule as in logout.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(token + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_pullPair提交封装异常");
        }

        try {
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                MyApplication.manager.log(sb.toString());
                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                ld.setCode(jsonObj.getString("code"));
                ld.setMsg(jsonObj.getString("msg"));
                User u = new User();
                // The adviser entry is tokenized again like the user entry in login; only seven
                // keys are read, so created time, password, token and update time on this User are
                // never set here.
                JSONTokener userParser = new JSONTokener(jsonObj.getString("user_adviser"));
                JSONObject item = (JSONObject) userParser.nextValue();
                u.setAvatarOriginal(item.getString("avatar_original"));
                u.setAvatarSmall(item.getString("avatar_small"));
                u.setId(item.getString("user_id"));
                u.setMail(item.getString("mail"));
                u.setMobile(item.getString("mobile"));
                u.setName(item.getString("name"));
                u.setType(item.getString("type"));
                // Reached only if all seven keys exist; otherwise code and msg stay set without a
                // user.
                ld.setUser(u);
                MyApplication.manager.log("getnet->" + ld);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return ld;
    }
    

    /**
     * 修改用户昵称
     * 
     * @param token
     * @param user_id
     * @param name
     */
    public static LoginData modifyName(String token, String user_id, String name) {

        // Sends the new name; on a 200 reply the result carries code, msg and a User holding only
        // that name.
        LoginData rd = new LoginData();
        HttpPost httpPost = new HttpPost("http://api.example/user/modify-name");
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(4);
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("name", name));
            // The key again depends only on token; name and user_id travel as plain fields.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(token + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数
            // Logged after the entity is built, so this line is skipped when the setup above
            // throws.
            MyApplication.manager.log("user_id=" + user_id + "&name=" + name);

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_changename提交封装异常");
        }

        try {

            HttpResponse response = httpClient.execute(httpPost);

            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }

                MyApplication.manager.log(sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                rd.setCode(jsonObj.getString("code"));
                rd.setMsg(jsonObj.getString("msg"));
                // The User is filled from the name argument, not from the reply, and is attached
                // whatever value code has, as long as the reply parsed; this method does not
                // inspect code itself.
                User u = new User();
                u.setName(name);
                rd.setUser(u);
                MyApplication.manager.log("getnet->" + rd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return rd;
    }

    /**
     * 修改密码
     * 
     * @param token
     * @param user_id
     * @param password
     */
    public static LoginData modifyPassword(String token, String user_id, String password) {

        // Same shape as modifyName, sending password in place of name.
        LoginData rd = new LoginData();
        HttpPost httpPost = new HttpPost("http://api.example/user/modify-password");
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(4);
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("password", password));
            // Key is token plus the fixed suffix; the new password is not part of it.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(token + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_changename提交封装异常");
        }

        try {

            // As in the other methods, a failure of execute skips all parsing and rd is returned
            // as created.
            HttpResponse response = httpClient.execute(httpPost);

            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }

                MyApplication.manager.log(sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                rd.setCode(jsonObj.getString("code"));
                rd.setMsg(jsonObj.getString("msg"));
                User u = new User();
                // The returned User holds only the password argument, set without looking at code.
                u.setPassword(password);
                rd.setUser(u);

                MyApplication.manager.log("getnet->" + rd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return rd;
    }

    /**
     * 获取用户最后一次聊天信息
     * 
     * @param user_id
     */
    public static ChatListData fetchLastChat(String user_id) {

        // Posts only user_id, with no token or key, and parses a chats array like
        // fetchChatHistory.
        HttpPost httpPost = new HttpPost("http://api.example/adviser/chat-last");
        ChatListData ld = new ChatListData();
        MyApplication.manager.log("post_tips-user_id->" + user_id);
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        try {
            // Capacity 1 matches the single field added next.
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("user_id", user_id));
            httpPost.addHeader("Context-Type", "text/html");
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_tips提交封装异常");
        }

        try {
            // A network failure leaves ld as created, with no code, msg or chats.
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                MyApplication.manager.log(sb.toString());
                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                ld.setCode(jsonObj.getString("code"));
                ld.setMsg(jsonObj.getString("msg"));
                // A reply without chats leaves code and msg set but no list.
                JSONArray jsonArray = jsonObj.getJSONArray("chats");
                ArrayList<ChatMessage> chats = new ArrayList<ChatMessage>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject chatItem = jsonArray.getJSONObject(j);
                    ChatMessage chat = new ChatMessage();
                    chat.setAudioTime(chatItem.getString("audio_time"));
                    if ("1".equals(chatItem.getString("type"))) {
                        chat.setContent(chatItem.getString("content"));
                    } else {
                        chat.setContent("http://api.example/" + chatItem.getString("content"));
                    }
                    chat.setCreatedTime(chatItem.getString("created_time"));
                    chat.setId(chatItem.getString("id"));
                    chat.setImageHeight(chatItem.getString("image_height"));
                    chat.setImageWidth(chatItem.getString("image_width"));
                    // This mapping also passes reading to setRead, so unlike the other two chat
                    // parsers, any item lacking reading makes the whole list fail here.
                    chat.setRead(chatItem.getString("reading"));
                    chat.setReceiverId(chatItem.getString("receiver_id"));
                    chat.setSenderId(chatItem.getString("sender_id"));
                    chat.setType(chatItem.getString("type"));
                    chats.add(chat);
                    MyApplication.manager.log(chat);
                }
                // Attached only after every item, including its reading value, has parsed.
                ld.setChats(chats);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return ld;
    }
    
    
    /**
     * 获取我的金牌顾问列表
     * 
     * @param user_id
     * @param token
     * */
    public static UserListData fetchAdviserUsers(String user_id, String token) {

        // Posts user_id and token and builds a list of Users from the users_info array.
        HttpPost httpPost = new HttpPost("http://api.example/user/adviser-users");
        UserListData uld = new UserListData();
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        // Only user_id is logged before the request.
        MyApplication.manager.log(user_id);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("token", token));
            // Key is token plus the fixed suffix, as in fetchAdviserDistribution.
            params.add(new BasicNameValuePair("key", AppUtils.md5Hex(token + "SIGNING_KEY_PLACEHOLDER")));
            httpPost.addHeader("Context-Type", "text/html");// 设置请求header
            httpPost.addHeader("charset", HTTP.UTF_8);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// 设置请求参数
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_pullList_post提交封装异常");
        }

        try {
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }

                // The raw body is logged with a leading arrow marker.
                MyApplication.manager.log("->" + sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                uld.setCode(jsonObj.getString("code"));
                uld.setMsg(jsonObj.getString("msg"));
                // users_info must be an array; if it is absent, code and msg stay set and no users
                // are attached.
                JSONArray jsonArray = jsonObj.getJSONArray("users_info");
                ArrayList<User> maps = new ArrayList<User>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject umap = jsonArray.getJSONObject(j);
                    User u = new User();
                    // Seven keys per entry are read, with user_id mapped to the User's id; any
                    // missing key aborts the whole list, because setUsers runs only after the
                    // loop.
                    u.setId(umap.getString("user_id"));
                    u.setType(umap.getString("type"));
                    u.setMail(umap.getString("mail"));
                    u.setMobile(umap.getString("mobile"));
                    u.setName(umap.getString("name"));
                    u.setAvatarSmall(umap.getString("avatar_small"));
                    u.setAvatarOriginal(umap.getString("avatar_original"));
                    maps.add(u);
                    // The whole list so far is logged on every pass, so with three entries the
                    // logger receives lists of one, two and three users.
                    MyApplication.manager.log(maps);
                }
                // An empty users_info array yields an empty list here rather than no list.
                uld.setUsers(maps);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return uld;
    }


    /**
     * 发送信息
     * 
     * @param sender_id
     * @param receiver_id
     * @param type
     * @param content
     */
    public static ChatResponse sendAdviserMessage(String sender_id, String receiver_id, String type, String content) {

        // Posts one chat message as plain form fields and reads back code, msg and chat_id;
        // uploadAdviserImage posts to the same endpoint as multipart.
        HttpPost httpPost = new HttpPost("http://api.example/adviser/create");
        ChatResponse cr = new ChatResponse();
        // All four arguments, including the message content, are logged.
        MyApplication.manager.log(sender_id + "," + receiver_id + "," + type + "," + content);
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);// 设置连接超时和 Socket
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(4);
            params.add(new BasicNameValuePair("sender_id", sender_id));
            params.add(new BasicNameValuePair("receiver_id", receiver_id));
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("content", content));
            // The header is picked by the type string: "1" gets text/html, "2" or "3" get
            // multipart/form-data, and any other value, including null, gets neither.
            if ("1".equals(type)) {
                httpPost.addHeader("Context-Type", "text/html");
            } else if ("2".equals(type) || "3".equals(type)) {
                httpPost.addHeader("Context-Type", "multipart/form-data");
            }
            httpPost.addHeader("charset", HTTP.UTF_8);
            // Whatever header was chosen, the body itself is always a URL-encoded form entity, so
            // content is sent as a text field in every case.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("post_pullList_post提交封装异常");
        }

        try {
            // A network failure skips parsing and cr is returned with no fields set by this
            // method.
            HttpResponse response = httpClient.execute(httpPost);
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                MyApplication.manager.log(sb.toString());

                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                cr.setCode(jsonObj.getString("code"));
                cr.setMsg(jsonObj.getString("msg"));
                // chat_id is read last; a reply without it leaves code and msg set and the chat id
                // unset.
                cr.setChatId(jsonObj.getString("chat_id"));

            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        return cr;
    }

    /**
     * 文件上传
     * 
     * @param sender_id
     * @param receiver_id
     * @param type
     * @param filePath
     * @return 文件不是 png 或 jpg 时返回 null
     */
    public static ChatResponse uploadAdviserImage(String sender_id, String receiver_id, String type, String filePath) {

        // Builds a multipart POST carrying the file as its content part plus sender_id,
        // receiver_id and type as text parts.
        HttpClient httpClient = new DefaultHttpClient();
        ChatResponse chatResponse = new ChatResponse();
        // Sets HTTP/1.1 as the protocol version on this client's parameters; this is the only
        // method in the class that sets it.
        httpClient.getParams().setParameter(HttpProtocolParams.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpPost httppost = new HttpPost("http://api.example/adviser/create");
        // A null filePath throws from the File constructor outside any try block, so that
        // exception reaches the caller instead of being logged.
        File file = new File(filePath);
        String fileName = file.getName();
        String type_img = "";
        // The extension is the text after the last dot: "a.b.PNG" gives "PNG", and a name with no
        // dot gives lastIndexOf -1, so substring(0) returns the whole name, e.g. "photo", which
        // matches neither type.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        // Matching ignores case, so "PNG" and "png" both map to image/png; "jpeg" is not accepted.
        if ("png".equalsIgnoreCase(extension)) {
            type_img = "image/png";
        } else if ("jpg".equalsIgnoreCase(extension)) {
            type_img = "image/jpg";
        } else {
            // The null return happens before any request is built, and it is the only place in
            // this class that returns null.
            return null;
        }

        MultipartEntity mpEntity = new MultipartEntity();
        // The file is wrapped with the MIME type chosen above; its bytes are read when the entity
        // is written during execute, so a missing file fails there and lands in the catch below.
        FileBody cbFile = new FileBody(file, type_img);
        // The file goes into the content part, the same field name that sendAdviserMessage uses
        // for text.
        mpEntity.addPart("content", cbFile);

        httppost.addHeader("Context-Type", "multipart/form-data");
        try {
            // If a StringBody cannot be created, the exception is logged and the remaining parts
            // are skipped, yet the entity is still attached and sent below.
            mpEntity.addPart("sender_id", new StringBody(sender_id));
            mpEntity.addPart("receiver_id", new StringBody(receiver_id));
            mpEntity.addPart("type", new StringBody(type));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            MyApplication.manager.log("mpEntity.addPart -> UnsupportedEncodingException");
        }
        httppost.setEntity(mpEntity);
        try {
            // Failures during execute or parsing are caught and logged, and control then continues
            // to the shutdown below.
            HttpResponse response = httpClient.execute(httppost);// 开始执行请求
            MyApplication.manager.log("code->" + response.getStatusLine().getStatusCode());
            // On a non-200 reply, chatResponse is returned with no fields set by this method.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                MyApplication.manager.log(sb.toString());
                JSONTokener jsonParser = new JSONTokener(sb.toString());
                JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
                chatResponse.setCode(jsonObj.getString("code"));
                chatResponse.setMsg(jsonObj.getString("msg"));
                // chat_id is set after code and msg, so a reply without it still carries those
                // two.
                chatResponse.setChatId(jsonObj.getString("chat_id"));
                MyApplication.manager.log(chatResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.manager.log("json解析异常");
        }
        // 释放资源
        httpClient.getConnectionManager().shutdown();
        // The connection manager was shut down just above on both the success path and the
        // caught-failure path, releasing this client's connections; the early null return and an
        // exception from the File constructor skip it.
        return chatResponse;
    }

}
