/*
 * Declares no fields of its own and only groups the item types of the home feed as static nested
 * classes, so each can be built without a HomeDto instance. Most beans are plain read-only holders
 * for list rows. VideoBean with its two subclasses, and ParentBean, implement Parcelable, so a
 * video item can travel in an Intent. StudyBean and its nested video pair are Serializable for the
 * same use. MeetingGuests alone has a setter for every field, and ParentBean adds setters for its
 * two size fields only.
 */
package com.example.teduparent.Dto;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * The home feed (index.info for visitors, index.index for a user). HomeFragment reads each section of "data"
 * with org.json and parses its items into the beans below.
 */
public class HomeDto {

    /**
     * One banner entry: an id, an img and the client_url that goes with it.
     */
    public static class BannerBean {
        private int id;
        private String img;
        private String client_url;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getClient_url() {
            return client_url;
        }
    }

    /**
     * Has the same four fields as CulturalBean and CultureDto, but the classes are unrelated
     * types, so one cannot be passed where another is expected.
     */
    public static class CourseBean {
        private int id;
        private String title;
        private String img;
        private String client_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getClient_url() {
            return client_url;
        }
    }

    /**
     * Adds describe and price to the usual id, title, img and client_url. price is a String, so a
     * caller must parse it before doing any arithmetic.
     */
    public static class OpenListBean {
        private int id;
        private String title;
        private String describe;
        private String price;
        private String img;
        private String client_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getClient_url() {
            return client_url;
        }
    }

    /**
     * Same fields as CultureDto, held in a separate class.
     */
    public static class CulturalBean {
        private int id;
        private String title;
        private String img;
        private String client_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getClient_url() {
            return client_url;
        }
    }

    /**
     * Same four fields as BookDto, held in a separate class.
     */
    public static class BookBean {
        private int book_id;
        private int category_id;
        private String title;
        private String img;

        public int getBook_id() {
            return book_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /** A video of the home feed's teacher and style rows. */
    public abstract static class VideoBean implements Parcelable {
        /**
         * The fields are private, so subclasses reach them only through the getters and the
         * protected Parcel constructor.
         */
        private int id;
        private String title;
        private String img;
        private String video;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        /**
         * Leaves id at 0 and the strings null, for subclasses built without a Parcel.
         */
        protected VideoBean() {
        }

        /**
         * Reads in the order writeToParcel writes: id, title, img, video. Changing one order
         * without the other shifts every later value; for example, title would receive the img
         * string.
         */
        protected VideoBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            img = in.readString();
            video = in.readString();
        }

        /**
         * The subclasses add no fields, so this write covers them fully. A subclass that added a
         * field would have to extend both this method and the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(img);
            dest.writeString(video);
        }

        /**
         * Returns 0 because only ints and strings are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Adds no fields. Its own CREATOR is what lets Android rebuild this concrete type from a
     * Parcel, since the abstract VideoBean cannot be created.
     */
    public static class ForeignTeachersBean extends VideoBean {
        public ForeignTeachersBean() {
        }

        protected ForeignTeachersBean(Parcel in) {
            super(in);
        }

        /**
         * Android finds this static field by name when reading the object back; newArray serves
         * typed array reads.
         */
        public static final Creator<ForeignTeachersBean> CREATOR = new Creator<ForeignTeachersBean>() {
            @Override
            public ForeignTeachersBean createFromParcel(Parcel in) {
                return new ForeignTeachersBean(in);
            }

            @Override
            public ForeignTeachersBean[] newArray(int size) {
                return new ForeignTeachersBean[size];
            }
        };
    }

    /**
     * Built the same way as ForeignTeachersBean, so the two kinds stay distinct types after a
     * round trip through a Parcel.
     */
    public static class GoDearBean extends VideoBean {
        public GoDearBean() {
        }

        protected GoDearBean(Parcel in) {
            super(in);
        }

        public static final Creator<GoDearBean> CREATOR = new Creator<GoDearBean>() {
            @Override
            public GoDearBean createFromParcel(Parcel in) {
                return new GoDearBean(in);
            }

            @Override
            public GoDearBean[] newArray(int size) {
                return new GoDearBean[size];
            }
        };
    }

    /**
     * Like VideoBean plus width and hight, the only fields here with setters, so they can be
     * changed after the object is built.
     */
    public static class ParentBean implements Parcelable {
        private int id;
        private String title;
        private String img;
        private String video;
        private int width;
        private int hight;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHight() {
            return hight;
        }

        public void setHight(int hight) {
            this.hight = hight;
        }

        public ParentBean() {
        }

        /**
         * Reads the six fields in the order writeToParcel writes them, width before hight.
         * Swapping the two reads would turn an item of width 300 and hight 200 into one of width
         * 200 and hight 300.
         */
        protected ParentBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            img = in.readString();
            video = in.readString();
            width = in.readInt();
            hight = in.readInt();
        }

        /**
         * Writes width and hight too, so sizes set through the setters survive a pass through a
         * Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(img);
            dest.writeString(video);
            dest.writeInt(width);
            dest.writeInt(hight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds each item through the protected Parcel constructor.
         */
        public static final Creator<ParentBean> CREATOR = new Creator<ParentBean>() {
            @Override
            public ParentBean createFromParcel(Parcel in) {
                return new ParentBean(in);
            }

            @Override
            public ParentBean[] newArray(int size) {
                return new ParentBean[size];
            }
        };
    }

    /**
     * Holds a course_title, an int type and two time strings, class_begin_time and show_time. The
     * times stay text, so comparing or ordering them needs parsing by the caller.
     */
    public static class StayOnCourseListBean {
        private String course_title;
        private int type;
        private String class_begin_time;
        private String show_time;

        public String getCourse_title() {
            return course_title;
        }

        public int getType() {
            return type;
        }

        public String getClass_begin_time() {
            return class_begin_time;
        }

        public String getShow_time() {
            return show_time;
        }
    }

    /**
     * Serializable, and its nested BefAftVideoBean is too. A non-serializable nested field would
     * make Java serialization throw NotSerializableException.
     */
    public static class StudyBean implements Serializable {
        private int id;
        private String title;
        /**
         * is_game and mobile_game are strings, as in CourseDetailDto.
         */
        private String is_game;
        private String mobile_game;
        private BefAftVideoBean bef_aft_video;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_game() {
            return is_game;
        }

        public String getMobile_game() {
            return mobile_game;
        }

        public BefAftVideoBean getBef_aft_video() {
            return bef_aft_video;
        }

        /**
         * Mirrors CourseDetailDto.BefAftVideoBean, but is a separate class that implements
         * Serializable.
         */
        public static class BefAftVideoBean implements Serializable {
            private String ready;
            private String after;

            public String getReady() {
                return ready;
            }

            public String getAfter() {
                return after;
            }
        }
    }

    /**
     * The only type in this class with a setter for every field, so it can be filled or changed in
     * code after it is created.
     */
    public static class MeetingGuests {
        private int id;
        private String name;
        private String img;
        private String resource;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds an id, title and client_url plus a list of HeaderImgsBean entries.
     */
    public static class ParentStudyBean {
        private int id;
        private String title;
        private String client_url;
        private List<HeaderImgsBean> header_imgs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getClient_url() {
            return client_url;
        }

        public List<HeaderImgsBean> getHeader_imgs() {
            return header_imgs;
        }

        /**
         * A one-field wrapper, so header_imgs is a list of objects that each hold a url, not a
         * list of plain strings.
         */
        public static class HeaderImgsBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
