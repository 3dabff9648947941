package com.veldavex.sdk.net;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * This utility class provides an abstraction layer for sending multipart HTTP
 * POST requests to a web server.
 *
 */
public class MultipartUtility {
    /**
     * Separates the parts of the body, so it must not occur inside any field value or image bytes.
     */
    private final String boundary;
    private HttpURLConnection connection;
    private String charset;
    private OutputStream outputStream;
    private PrintWriter writer;

    /**
     * This constructor initializes a new HTTP POST request with content type
     * is set to multipart/form-data
     *
     * @param requestURL URL the request is sent to
     * @param charset    charset of the text fields
     * @throws IOException
     */
    public MultipartUtility(String requestURL, String charset)
            throws IOException {
        this.charset = charset;

        // creates a unique boundary based on time stamp
        boundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("User-Agent", "VeldaVexAndroidSdk");

        // This call opens the connection, so every request property has to be set before it.
        outputStream = connection.getOutputStream();
        // Auto-flush fires only on println, printf and format, not on append, so each writer below
        // is flushed by hand.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset),
                true);
    }

        /**
         * Adds a form field to the request
         *
         * @param name  field name
         * @param value field value
         */
        public void addFormField(String name, String value) {
            // A part is "--" plus boundary, its headers, a blank line, then the content, each line
            // ending in CRLF.
            writer.append("--" + boundary).append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                    .append("\r\n");
            writer.append("Content-Type: text/plain; charset=" + charset).append(
                    "\r\n");
            writer.append("\r\n");
            writer.append(value).append("\r\n");
            writer.flush();
        }

        /**
         * Adds a upload file section to the request
         *
         * @param fieldName  name attribute in <input type="file" name="..." />
         * @param uploadFileName name of the uploaded file, without the ".jpeg" extension
         * @param bitmap image written to the request as JPEG
         * @throws IOException
         */
        public void addFilePart(String fieldName, String uploadFileName, Bitmap bitmap)
                throws IOException {
            // The extension is always added, so callers pass a bare name: "photo" is sent as
            // "photo.jpeg".
            uploadFileName += ".jpeg";
            writer.append("--" + boundary).append("\r\n");
            writer.append(
                    "Content-Disposition: form-data; name=\"" + fieldName
                            + "\"; filename=\"" + uploadFileName + "\"")
                    .append("\r\n");
            // The content type is guessed from the ".jpeg" name, not from the bytes.
            writer.append(
                    "Content-Type: "
                            + URLConnection.guessContentTypeFromName(uploadFileName))
                    .append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");
            writer.append("\r\n");
            // The headers must leave the writer's buffer before raw bytes go to the same stream,
            // or they would land after the image.
            writer.flush();

            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();
            writer.append("\r\n");
            writer.flush();
        }

            /**
         * Writes a "name: value" header line into the request body.
         *
         * @param name  - name of the header field
         * @param value - value of the header field
         */
        public void addHeader(String name, String value) {
            // This line goes into the body at the current position, not into the HTTP request
            // headers.
            writer.append(name + ": " + value).append("\r\n");
            writer.flush();
        }

        /**
         * Completes the request and receives response from the server.
         *
         * @return a list of Strings as response in case the server returned
         * status OK, otherwise an exception is thrown.
         * @throws IOException
         */
        public List<String> readResponse() throws IOException {
            List<String> response = new ArrayList<String>();

            // The final delimiter has a trailing "--". Closing the writer also closes the request
            // stream, which must happen before the response is read.
            writer.append("\r\n").flush();
            writer.append("--" + boundary + "--").append("\r\n");
            writer.close();

            // checks server's status code first
            int status = connection.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, disconnects
            // and throws.
            if (status == HttpURLConnection.HTTP_OK) {
                // With no charset given, the reader decodes with the platform default.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String line = null;
                try {
                    while ((line = reader.readLine()) != null) {
                        response.add(line);
                    }
                } finally {
                    // Runs even if reading fails, so the reader is closed and the connection
                    // released.
                    reader.close();
                    connection.disconnect();
                }
            } else {
                connection.disconnect();
                throw new IOException("Server returned non-OK status: " + status);
            }

            return response;
        }
    }
