/*
 * Collects the relative upload paths and the hosts that RxHttp requests resolve against: the
 * default domain for relative URLs, plus three named alternative hosts.
 */
package com.lorvavio.backstage.rxhttp;

import rxhttp.wrapper.annotation.DefaultDomain;
import rxhttp.wrapper.annotation.Domain;

public class API {


    public static final String uploadVideoApi = "/gyq/upfile_circle_video.asp";

    public static final String uploadImg3000 = "/application/jlupload_pgwfh_app.asp";

    public static final String circle_auth = "/gyq/circle/circle_auth.asp";

    @DefaultDomain
    //默认BaseUrl
    public static String baseUrl = "https://m.shopsite.example";

    @Domain(name = "News1000")
    public static String news1000 = "http://news.shopsite.example";

    /**
     * DynamicConnectTimeout joins this host with uploadVideoApi to recognise video uploads.
     */
    @Domain(name = "Upload2000")
    public static String upload2000 = "http://pic9.shopsite.example";

    @Domain(name = "Upload3000")
    public static String upload3000 = "http://pic6.shopsite.example";

}
