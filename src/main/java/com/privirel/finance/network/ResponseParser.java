/*
 * Converts JSON text from the server into model objects: a list of FreshNew news items, a flat
 * list of Article entries built from the home configuration, or one FreshNew detail. The list and
 * detail parsers map the same eleven keys. The list uses strict getString, while the detail falls
 * back to "" through getJsonString. parseHomeConfig walks five named arrays in a fixed order and
 * tags each Article with its section through setTitle. Callers tell the sections apart by that
 * title.
 */
package com.privirel.finance.network;

import com.privirel.finance.MyApplication;
import com.privirel.finance.model.Article;
import com.privirel.finance.model.FreshNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parsers that convert JSON response bodies into typed model objects.
 */
public final class ResponseParser {

    /**
     * A missing key yields "" so one absent field does not abort the object being filled.
     */
    private static String getJsonString(JSONObject json, String key) {
        String v = "";
        try {
            v = json.getString(key);
        } catch (JSONException ex) {
        }
        return v;
    }

    /** Parses a JSON array of news items into {@link FreshNew}s, returned in reverse order. */
    public static List<FreshNew> parseNewsList(String response) {
        List<FreshNew> contentList = new ArrayList<FreshNew>();
        try {
            JSONArray arr = new JSONArray(response);
            // Logs the element count through MyApplication.manager before any item is parsed.
            MyApplication.manager.log("arr.length()->" + arr.length());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = (JSONObject) arr.get(i);
                FreshNew freshNew = new FreshNew();
                // getString throws on any missing key, unlike parseNewsDetail. The catch then ends
                // the loop, keeping only the items before the bad one.
                freshNew.setNewsid(jsonObject.getString("newsid"));
                freshNew.setNewstitle(jsonObject.getString("newstitle"));
                freshNew.setContent(jsonObject.getString("content"));
                freshNew.setNewstype(jsonObject.getString("newstype"));
                freshNew.setCountry(jsonObject.getString("country"));
                freshNew.setCurrentvalue(jsonObject.getString("currentvalue"));
                freshNew.setPreviousvalue(jsonObject.getString("previousvalue"));
                freshNew.setForecasevalue(jsonObject.getString("forecasevalue"));
                freshNew.setImportantlevel(jsonObject.getString("importantlevel"));
                freshNew.setPublishtime(jsonObject.getString("publishtime"));
                freshNew.setNewsanal(jsonObject.getString("newsanal"));
                contentList.add(freshNew);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reversal runs after the catch, so a partial list is reversed too; [A, B, C] comes back
        // as [C, B, A].
        Collections.reverse(contentList);
        return contentList;
    }

    /** Parses the home config object: {home, market, news_detail, module, app}. */
    public synchronized List<Article> parseHomeConfig(String response) {
        List<Article> Articles = new ArrayList<Article>();
        JSONTokener jsonParser = new JSONTokener(response.trim());
        JSONObject homeConfig = null;
        try {
            // The top level must be a JSON object. A top-level array throws ClassCastException,
            // which is not caught. If parsing fails, homeConfig stays null, every section below then
            // throws and is skipped, and the list comes back empty.
            homeConfig = (JSONObject) jsonParser.nextValue();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            // Each section has its own try, so a missing or malformed array skips only that
            // section. A config lacking "market" still yields the home, news_detail, module and
            // app entries.
            JSONArray art1 = homeConfig.getJSONArray("home");
            if (art1 != null) {
                for (int i = 0; i < art1.length(); i++) {
                    Article h = new Article();
                    JSONObject ht = (JSONObject) art1.get(i);
                    // Home entries are tagged "foot_text", not "home". Their type goes into
                    // pubDate and their title into author.
                    h.setTitle("foot_text");
                    h.setSummary(getJsonString(ht, "key"));
                    h.setSource(getJsonString(ht, "url"));
                    h.setPubDate(getJsonString(ht, "type"));
                    h.setAuthor(getJsonString(ht, "title"));
                    Articles.add(h);
                }
            }
        } catch (Exception e) {
        }
        try {
            // Market entries read no type field, so pubDate is left unset.
            JSONArray art1 = homeConfig.getJSONArray("market");
            if (art1 != null) {
                for (int i = 0; i < art1.length(); i++) {
                    Article h = new Article();
                    JSONObject ht = (JSONObject) art1.get(i);
                    h.setTitle("market");
                    h.setSummary(getJsonString(ht, "key"));
                    h.setSource(getJsonString(ht, "url"));
                    h.setAuthor(getJsonString(ht, "title"));
                    Articles.add(h);
                }
            }
        } catch (Exception e) {
        }
        try {
            // news_detail and module entries map the same way: image_url becomes the link and type
            // the pubDate.
            JSONArray art1 = homeConfig.getJSONArray("news_detail");
            if (art1 != null) {
                for (int i = 0; i < art1.length(); i++) {
                    Article h = new Article();
                    JSONObject ht = (JSONObject) art1.get(i);
                    h.setTitle("news_detail");
                    h.setSummary(getJsonString(ht, "key"));
                    h.setSource(getJsonString(ht, "url"));
                    h.setAuthor(getJsonString(ht, "title"));
                    h.setLink(getJsonString(ht, "image_url"));
                    h.setPubDate(getJsonString(ht, "type"));
                    Articles.add(h);
                }
            }
        } catch (Exception e) {
        }
        try {
            JSONArray art1 = homeConfig.getJSONArray("module");
            if (art1 != null) {
                for (int i = 0; i < art1.length(); i++) {
                    Article h = new Article();
                    JSONObject ht = (JSONObject) art1.get(i);
                    h.setTitle("module");
                    h.setSummary(getJsonString(ht, "key"));
                    h.setSource(getJsonString(ht, "url"));
                    h.setAuthor(getJsonString(ht, "title"));
                    h.setLink(getJsonString(ht, "image_url"));
                    h.setPubDate(getJsonString(ht, "type"));
                    Articles.add(h);
                }
            }
        } catch (Exception e) {
        }
        try {
            // App entries read only key, title and url.
            JSONArray art1 = homeConfig.getJSONArray("app");
            if (art1 != null) {
                for (int i = 0; i < art1.length(); i++) {
                    Article h = new Article();
                    JSONObject ht = (JSONObject) art1.get(i);
                    h.setTitle("app");
                    h.setSummary(getJsonString(ht, "key"));
                    h.setAuthor(getJsonString(ht, "title"));
                    h.setSource(getJsonString(ht, "url"));
                    Articles.add(h);
                }
            }
        } catch (Exception e) {
        }

        // Entries come out in section order home, market, news_detail, module, app, each keeping
        // its array order.
        return Articles;
    }

    /** Parses a single JSON-encoded news detail. */
    public FreshNew parseNewsDetail(String response) {
        // On a JSONException this empty FreshNew is returned rather than null.
        FreshNew freshNew = new FreshNew();
        try {
            JSONObject jsonObject = new JSONObject(response);
            freshNew.setNewsid(getJsonString(jsonObject, "newsid"));
            freshNew.setNewstitle(getJsonString(jsonObject, "newstitle"));
            freshNew.setContent(getJsonString(jsonObject, "content"));
            freshNew.setNewstype(getJsonString(jsonObject, "newstype"));
            freshNew.setCountry(getJsonString(jsonObject, "country"));
            freshNew.setCurrentvalue(getJsonString(jsonObject, "currentvalue"));
            freshNew.setPreviousvalue(getJsonString(jsonObject, "previousvalue"));
            freshNew.setForecasevalue(getJsonString(jsonObject, "forecasevalue"));
            freshNew.setImportantlevel(getJsonString(jsonObject, "importantlevel"));
            freshNew.setPublishtime(getJsonString(jsonObject, "publishtime"));
            freshNew.setNewsanal(getJsonString(jsonObject, "newsanal"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return freshNew;
    }
}
