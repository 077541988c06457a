package com.briverex.leshan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据（各栏目）
 */
public class IndexData implements Serializable {

    /** "1"：节日主题 */
    private String nationalDay;
    /**
     * With no constructor or setters, these fields can only be filled reflectively, so their names
     * must match the keys that fill them. Getters return null for any missing section. nationalDay
     * is text, so compare it with "1" using equals.
     */
    private List<XinLianXinListBean> xin_lian_xin_list;
    private List<HeadServiceItemListBean> head_service_item_list;
    private List<BannerListBean> banner_list;
    private List<ServicePlateBean> service_plate;
    private List<MiddleServiceItemListBean> middle_service_item_list;
    private List<YiQingBoBaoListBean> yi_qing_bo_bao_list;
    private List<NewsColumnListBean> news_column_list;
    /**
     * These five sections are single objects, each holding its own data list, unlike the lists
     * above.
     */
    private LeBoBaoListBean le_bo_bao_list;
    private LeZhiBoListBean le_zhi_bo_list;
    private LeShengHuoListBean le_sheng_huo_list;
    private LeShiXunListBean le_shi_xun_list;
    private YouLeShanListBean you_le_shan_list;
    private FooterDataBean footer_data;

    public String getNationalDay() {
        return nationalDay;
    }

    public List<XinLianXinListBean> getXin_lian_xin_list() {
        return xin_lian_xin_list;
    }

    public List<HeadServiceItemListBean> getHead_service_item_list() {
        return head_service_item_list;
    }

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public List<ServicePlateBean> getService_plate() {
        return service_plate;
    }

    public List<MiddleServiceItemListBean> getMiddle_service_item_list() {
        return middle_service_item_list;
    }

    public List<YiQingBoBaoListBean> getYi_qing_bo_bao_list() {
        return yi_qing_bo_bao_list;
    }

    public List<NewsColumnListBean> getNews_column_list() {
        return news_column_list;
    }

    public LeBoBaoListBean getLe_bo_bao_list() {
        return le_bo_bao_list;
    }

    public LeZhiBoListBean getLe_zhi_bo_list() {
        return le_zhi_bo_list;
    }

    public LeShengHuoListBean getLe_sheng_huo_list() {
        return le_sheng_huo_list;
    }

    public LeShiXunListBean getLe_shi_xun_list() {
        return le_shi_xun_list;
    }

    public YouLeShanListBean getYou_le_shan_list() {
        return you_le_shan_list;
    }

    public FooterDataBean getFooter_data() {
        return footer_data;
    }

    /** 服务入口：图标、名称、链接（新连心、顶部、中部服务） */
    public static class ServiceItemBean implements Serializable {

        /**
         * Shared by the service-entry subclasses, which add no fields of their own.
         */
        private String serviceName;
        private String iconLink;
        private String link;
        private String eventName;

        public String getServiceName() {
            return serviceName;
        }

        public String getIconLink() {
            return iconLink;
        }

        public String getLink() {
            return link;
        }

        public String getEventName() {
            return eventName;
        }
    }

    /** 新连心 */
    public static class XinLianXinListBean extends ServiceItemBean {
    }

    /** 顶部服务 */
    public static class HeadServiceItemListBean extends ServiceItemBean {
    }

    /** 中部服务 */
    public static class MiddleServiceItemListBean extends ServiceItemBean {
    }

    /** 服务板块（带描述） */
    public static class ServicePlateBean extends ServiceItemBean {

        /**
         * Only service plates carry a description.
         */
        private String description;

        public String getDescription() {
            return description;
        }
    }

    /** 广告栏：link 为图片，jumpLink 为点击打开的页面 */
    public static class BannerListBean implements Serializable {

        private String link;
        private String jumpLink;
        private String eventName;

        public String getLink() {
            return link;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public String getEventName() {
            return eventName;
        }
    }

    /** 滚动播报 */
    public static class YiQingBoBaoListBean implements Serializable {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 栏目：标题、"更多"链接与内容列表 */
    public static class ColumnBean implements Serializable {

        /**
         * ColumnBean holds only url and eventName. Each section adds its own data list, and the
         * news column also adds a name.
         */
        private String url;
        private String eventName;

        public String getUrl() {
            return url;
        }

        public String getEventName() {
            return eventName;
        }
    }

    /** 资讯栏目（type "3"：招聘，"4"：求职，其他：新闻） */
    public static class NewsColumnListBean extends ColumnBean {

        private String name;
        /**
         * Compared as text. Null, or any value other than "3" and "4", means news.
         */
        private String type;
        /** "true" 时打开页面后注入 jsContent */
        private String injectJs;
        /**
         * Used only when injectJs is the string "true", and ignored otherwise.
         */
        private String jsContent;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getInjectJs() {
            return injectJs;
        }

        public String getJsContent() {
            return jsContent;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One class serves all three kinds. Which group of fields applies follows the column's
         * type.
         */
        public static class DataBean implements Serializable {

            private String url;
            private String eventName;
            // 新闻
            private String title;
            private String source;
            private String createDate;
            // 招聘
            private String wage;
            private String area;
            private String work_experience;
            private String degree;
            private String company;
            private String contact;
            private String updatetime;
            // 求职
            private String name;
            private String sex;
            private String age;
            private String yixiangquyu;
            private String yixiangzhiwei;

            public String getUrl() {
                return url;
            }

            public String getEventName() {
                return eventName;
            }

            public String getTitle() {
                return title;
            }

            public String getSource() {
                return source;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getWage() {
                return wage;
            }

            public String getArea() {
                return area;
            }

            public String getWork_experience() {
                return work_experience;
            }

            public String getDegree() {
                return degree;
            }

            public String getCompany() {
                return company;
            }

            public String getContact() {
                return contact;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getYixiangquyu() {
                return yixiangquyu;
            }

            public String getYixiangzhiwei() {
                return yixiangzhiwei;
            }
        }
    }

    /** 乐播报 */
    public static class LeBoBaoListBean extends ColumnBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** type 选布局：0 纯文字，1 右侧小图，2 大图，3 三图 */
        public static class DataBean implements MultiItemEntity, Serializable {

            /**
             * getItemType returns this unchanged, so the adapter's item types must be registered
             * with the same numbers, 0 to 3.
             */
            private int type;
            private String title;
            /**
             * Stored as an int, so a missing count reads as 0.
             */
            private int view_count;
            /** yyyy-MM-dd HH:mm:ss 或毫秒数 */
            private String publish_time;
            private String source;
            /**
             * May be null when absent, so check it before reading images.
             */
            private List<String> thumbnail_urls;
            private String url;
            private String eventName;

            @Override
            public int getItemType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public int getView_count() {
                return view_count;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getSource() {
                return source;
            }

            public List<String> getThumbnail_urls() {
                return thumbnail_urls;
            }

            public String getUrl() {
                return url;
            }

            public String getEventName() {
                return eventName;
            }
        }
    }

    /** 乐直播 */
    public static class LeZhiBoListBean extends ColumnBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String title;
            /**
             * Stored as an int, so a missing count reads as 0.
             */
            private int current_visitor_count;
            /** yyyy-MM-dd HH:mm:ss 或毫秒数 */
            private String creation_time;
            private String owner_nickname;
            private String cover_url;
            private String url;
            private String eventName;

            public String getTitle() {
                return title;
            }

            public int getCurrent_visitor_count() {
                return current_visitor_count;
            }

            public String getCreation_time() {
                return creation_time;
            }

            public String getOwner_nickname() {
                return owner_nickname;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getUrl() {
                return url;
            }

            public String getEventName() {
                return eventName;
            }
        }
    }

    /** 乐生活 */
    public static class LeShengHuoListBean extends ColumnBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String title;
            /**
             * Display text kept as a string, not a number.
             */
            private String priceRange;
            private String imgPath;
            private String url;
            private String eventName;

            public String getTitle() {
                return title;
            }

            public String getPriceRange() {
                return priceRange;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getUrl() {
                return url;
            }

            public String getEventName() {
                return eventName;
            }
        }
    }

    /** 乐视讯 */
    public static class LeShiXunListBean extends ColumnBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String title;
            private List<String> thumbnail_urls;
            private String url;
            private String eventName;

            public String getTitle() {
                return title;
            }

            public List<String> getThumbnail_urls() {
                return thumbnail_urls;
            }

            public String getUrl() {
                return url;
            }

            public String getEventName() {
                return eventName;
            }
        }
    }

    /** 游乐山 */
    public static class YouLeShanListBean extends ColumnBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String title;
            private String imgPath;
            private String url;
            private String eventName;

            public String getTitle() {
                return title;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getUrl() {
                return url;
            }

            public String getEventName() {
                return eventName;
            }
        }
    }

    /** 页脚 */
    public static class FooterDataBean implements Serializable {

        private String organizer;

        public String getOrganizer() {
            return organizer;
        }
    }
}
