/*
 * Keeps the user's favourite quotes as a JSON array in Favourites.json under the app's internal
 * files directory, and reads quote lists from bundled asset JSON files. Every favourites operation
 * reads and parses the whole file, and writers then rewrite all of it; nothing is cached between
 * calls. Failures are printed and swallowed, so callers receive defaults such as 0, an empty or
 * partial list, or null instead of exceptions. Asset quotes are flagged as favourites by matching
 * their "ID" against the favourites file.
 */
package com.selrovik.mmaquotes.utils;

import android.content.Context;

import com.selrovik.mmaquotes.model.Quote;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Appends without checking for an existing entry, so adding the same quote twice stores it
     * twice.
     */
    public static void addQuoteToFavourites(Context context, Quote quote) {
        File favJsonFile = new File(context.getFilesDir(), "Favourites.json");
        String jsonString;

        try {
            // Create file if needed.
            if (!favJsonFile.exists()) {
                // Seeded with "[]" so the JSONArray parse below succeeds on first use.
                createFavJsonFile(favJsonFile);
            }

            // Get Json from file.
            jsonString = getStringFromFile(favJsonFile.toString());
            JSONArray jsonarray = new JSONArray(jsonString);
            jsonarray.put(createJsonFromQuote(quote));
            jsonString = jsonarray.toString();
            writeJsonFile(favJsonFile, jsonString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry whose "ID" matches; the file is rewritten even when nothing
     * matched.
     */
    public static void removeQuoteFromFavourites(Context context, Quote quote) {
        File favJsonFile = new File(context.getFilesDir(), "Favourites.json");
        String jsonString;

        try {
            // Nothing to remove without a file.
            if (!favJsonFile.exists()) {
                return; // there's no Favourites.json file.
            }

            // Get Json from file.
            jsonString = getStringFromFile(favJsonFile.toString());
            JSONArray jsonarray = new JSONArray(jsonString);

            Integer indexToRemove = -1;
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonquote = jsonarray.getJSONObject(i);
                // Compares the raw stored value with equals, so a match needs both the same type
                // and the same value as getQuoteID().
                if (jsonquote.get("ID").equals(quote.getQuoteID())) {
                    indexToRemove = i;
                    break;
                }
            }

            if (indexToRemove >= 0) {
                jsonarray.remove(indexToRemove);
            }
            jsonString = jsonarray.toString();
            writeJsonFile(favJsonFile, jsonString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Appends "\n" after every line, so the result always ends with a newline and CRLF endings
     * become LF; the JSON parser ignores this whitespace.
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    /**
     * FileWriter truncates the file before writing, and errors are only printed, so callers cannot
     * tell whether the write succeeded.
     */
    private static void writeJsonFile(File favJsonFile, String jsonString) {
        FileWriter fileWriter;

        try {
            fileWriter = new FileWriter(favJsonFile);
        } catch (IOException e) {
            // Just to make sure writeJsonFile custom method not to give an error if the fileWriter throws exception
            e.printStackTrace();
            return;
        }

        BufferedWriter bufferedWriter = null;

        try {
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(jsonString);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the BufferedWriter; without it the buffered text might never reach
            // the file.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns 0 when the file is absent or cannot be parsed.
     */
    public static Integer getNumberOfFavQuotes(Context context) {
        Integer count = 0;

        File favJsonFile = new File(context.getFilesDir(), "Favourites.json");
        String jsonString;

        try {
            // Count only if the file exists.
            if (favJsonFile.exists()) {
                // Get Json from file.
                jsonString = getStringFromFile(favJsonFile.toString());
                JSONArray jsonarray = new JSONArray(jsonString);
                count = jsonarray.length();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Every quote is built with fav set to true. An entry missing a key is added as null, and an
     * exception part-way through leaves only the entries read so far.
     */
    public static ArrayList<Quote> getFavQuoteList(Context context) {
        ArrayList<Quote> quoteList = new ArrayList<>();
        JSONObject jsonquote;
        File favJsonFile = new File(context.getFilesDir(), "Favourites.json");
        String jsonString;

        try {
            // Read only if the file exists.
            if (favJsonFile.exists()) {
                // Get Json from file.
                jsonString = getStringFromFile(favJsonFile.toString());
                JSONArray jsonarray = new JSONArray(jsonString);
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonquote = jsonarray.getJSONObject(i);
                    Quote quote = quoteFromJSON(jsonquote, true);
                    quoteList.add(quote);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quoteList;
    }

    /**
     * Returns 0 if the asset cannot be read or its text is not a JSON array.
     */
    public static Integer getNumberOfQuotesFromFile(Context context, String fileName) {
        int numOfQuotesFile = 0;
        try {
            JSONArray obj = new JSONArray(loadJSONFromAsset(context, fileName));
            numOfQuotesFile = obj.length();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return numOfQuotesFile;
    }

    /**
     * Each quote triggers quoteIsFavourite, which re-reads and parses Favourites.json; an asset of
     * 50 quotes means 50 reads of that file.
     */
    public static ArrayList<Quote> getQuoteListFromFile(Context context, String fileName) {
        ArrayList<Quote> quoteList = new ArrayList<>();

        try {
            JSONArray obj = new JSONArray(loadJSONFromAsset(context, fileName));
            for (int i = 0; i < obj.length(); i++) {
                JSONObject jsonquote = obj.getJSONObject(i);
                // An entry without "ID" throws here, ending the loop and returning the quotes
                // built so far.
                Quote quote = quoteFromJSON(jsonquote, quoteIsFavourite(context, jsonquote.getString("ID")));
                quoteList.add(quote);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return quoteList;
    }


    /**
     * Needs "ID", "Quote" and "From" string values; if any is missing the exception is printed and
     * null returned.
     */
    public static Quote quoteFromJSON(JSONObject jsonquote, Boolean fav) {
        Quote result = null;
        try {

            result = new Quote(jsonquote.getString("ID"),
                    jsonquote.getString("Quote"),
                    jsonquote.getString("From"),
                    fav);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return result;
    }

    private static void createFavJsonFile(File favJsonFile) {
        try {
            favJsonFile.createNewFile();
            writeJsonFile(favJsonFile, "[]");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same three keys that quoteFromJSON reads back; changing either side breaks the
     * round trip.
     */
    private static JSONObject createJsonFromQuote(Quote quote) {
        JSONObject jsonquote = new JSONObject();

        try {
            jsonquote.put("Quote", quote.getQuoteMessage());
            jsonquote.put("ID", quote.getQuoteID());
            jsonquote.put("From", quote.getQuoteAuthor());
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return jsonquote;
    }

    /**
     * Linear scan by string equality over the freshly loaded favourites list.
     */
    private static Boolean quoteIsFavourite(Context context, String id) {
        // Get list of fav quotes.
        ArrayList<Quote> favQuotelist = getFavQuoteList(context);
        // See if quote is marked as fav.
        for (Quote fav: favQuotelist) {
            if (fav.getQuoteID().equals(id)) {
                return true;
            }
        }
        // Quote is not marked as fav.
        return false;
    }

    /**
     * Reads the number of bytes reported by available() in one read and decodes them as UTF-8; on
     * IOException it returns an empty string.
     */
    private static String loadJSONFromAsset(Context context, String fileName) {
        String json;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }
}
