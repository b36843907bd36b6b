/*
 * Holds one server entry (title, URL and id, all strings). Gson fills these fields by their JSON
 * key names, and the nested Builder offers a chained way to set them by hand.
 */
package com.ixsalin.iptv.android.models;

/**
 * One server address of the remote config's app_dns list (JSON keys dns_title, url, dns_id).
 */
public class DnsModel {

    private String dns_title;
    private String url;
    private String dns_id;

    public String getDns_title() {
        return dns_title;
    }

    public void setDns_title(String dns_title) {
        this.dns_title = dns_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDns_id() {
        return dns_id;
    }

    public void setDns_id(String dns_id) {
        this.dns_id = dns_id;
    }

    /**
     * The Builder writes into one model it creates up front, and build() returns that same
     * instance on every call. So later with* calls still change a model already handed out.
     */
    public static class Builder {

        private final DnsModel model = new DnsModel();

        public Builder withDnsTitle(String dnsTitle) {
            model.setDns_title(dnsTitle);
            return this;
        }

        public Builder withUrl(String url) {
            model.setUrl(url);
            return this;
        }

        public Builder withDnsID(String dnsId) {
            model.setDns_id(dnsId);
            return this;
        }

        public DnsModel build() {
            return model;
        }
    }
}
