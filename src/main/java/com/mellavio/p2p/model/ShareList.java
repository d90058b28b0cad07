package com.mellavio.p2p.model;

/**
 * 理财研究院列表实体
 * 
 */
public class ShareList {
	
	    /**
	     * Code is a string: "1" means sharing is on, "0" means it is off.
	     */
	    public String code;   //返回编号（1分享开启0分享关闭）
	    
	    public String url;   //分享链接
	    
	    public String shareTitle;  //分享标题
	    
	    public String shareContent;  //分享内容
	    
	    public String share_imgurl;  //分享图片链接
	    public String share_url;     //分享跳转链接
        
        public String message;    //提示信息
   
	
}
