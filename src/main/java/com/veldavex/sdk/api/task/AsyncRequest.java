/*
 * Base for the request classes: holds an optional running AsyncTask that cancel() can stop, plus a
 * blocking helper that performs a GET and returns the body as text, logging the status code and
 * the body.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.utils.ErrorReporter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class is base for atomic task
 */
public class AsyncRequest {
  /**
   * Running task
   */
  protected AsyncTask task;

  /**
   * Stop task
   */
  public void cancel() {
    // Does nothing when no task is set or it is already cancelled; cancel(true) lets AsyncTask
    // interrupt the worker thread.
    if (task != null && !task.isCancelled()) {
      task.cancel(true);
    }
  }

  /**
   * Performs a GET request and returns the response body as one string
   */
  protected static String fetchUrl(String url) throws Exception {

    HttpURLConnection urlConnection = (HttpURLConnection)(new URL(url)).openConnection();
    try {
      urlConnection.setRequestMethod("GET");
      ErrorReporter.log("Response Code : " + urlConnection.getResponseCode());
      BufferedReader in = new BufferedReader(
              new InputStreamReader(urlConnection.getInputStream()));

      String inputLine;
      StringBuffer response = new StringBuffer();

      try {
        // readLine drops line terminators, so a multi-line body comes back joined with no
        // separators.
        while ((inputLine = in.readLine()) != null) {
          response.append(inputLine);
        }
      } finally {
        in.close();
      }

      ErrorReporter.log(response.toString());

      return response.toString();
    } finally {
      urlConnection.disconnect();
    }
  }
}
