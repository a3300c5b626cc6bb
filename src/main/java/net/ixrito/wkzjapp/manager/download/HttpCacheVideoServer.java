/*
 * Serves one local video file over HTTP through NanoHTTPD so that a player can stream it by URL.
 * The server starts listening in its constructor. Each request reads the file through
 * EncryptInputStream and answers with the whole stream or, when a Range header is present, from
 * the requested start offset to the end.
 */
package net.ixrito.wkzjapp.manager.download;

import android.text.TextUtils;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpCacheVideoServer extends NanoHTTPD{
    /**
     * Every request serves this same file whatever URI is requested.
     */
    private String path;


    public HttpCacheVideoServer(int port,String path) throws IOException {
        super(port);
        this.path = path;

        // The false argument makes NanoHTTPD's server threads non-daemon.
        start(5000, false); //超时用


    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response = null;
        try {
            //2. 根据文件的路径获取文件输入流
            InputStream inputStream = new EncryptInputStream(new BufferedInputStream(new FileInputStream(path)));
            // The content length comes from available() on the wrapped stream, not from the file
            // size.
            int totalLength = inputStream.available();
            // 获取客户端传过来的 range 参数
            String requestRange = session.getHeaders().get("range");
            if (TextUtils.isEmpty(requestRange)) {
                //客户端没有传range 参数，就说明请求的时候没有指定 range 的范围，就是默认的范围，直接返回文件的全部
                response = newFixedLengthResponse(Status.OK, "video/mp4", inputStream,
                        totalLength);
            } else {
                // 当客户端没有指定范围，player 会主动去获取，例如：bytes=1-216442
                Pattern p = Pattern.compile("bytes=(\\d+)-(\\d*)");
                Matcher m = p.matcher(requestRange);
                // Only the start of the range is used. The end group is ignored, and a parse
                // failure leaves start at 0. For example, "bytes=1000-" on a 5000-byte stream
                // sends 4000 bytes with the header "bytes 1000-4999/5000".
                m.find();
                // 获取第一个分组， 也就是1
                long start = 0;
                try {
                    start = Long.parseLong(m.group(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //跳过已经播放的格式字节
                inputStream.skip(start);

                // 将内容按照范围来返回
                response = newFixedLengthResponse(Status.PARTIAL_CONTENT, "video/mp4", inputStream,
                        totalLength - start);
                //根据请求的 range ，添加当前请求属于哪段字节
                String contentRange = String.format("bytes %d-%d/%d", start, totalLength - 1,
                        totalLength);
                response.addHeader("Content-Range", contentRange);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
