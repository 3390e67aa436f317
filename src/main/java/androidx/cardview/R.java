package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int cardBackgroundColor = 2130968767;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int cardCornerRadius = 2130968768;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int cardElevation = 2130968769;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int cardMaxElevation = 2130968771;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int cardPreventCornerOverlap = 2130968772;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int cardUseCompatPadding = 2130968773;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         * @attr ref androidx.cardview.R.styleable#CardView_contentPadding
         */
        public static final int contentPadding = 2130968894;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int contentPaddingBottom = 2130968895;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int contentPaddingLeft = 2130968896;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int contentPaddingRight = 2130968897;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>May also be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>May be an integer value, such as "<code>100</code>".
         */
        public static final int contentPaddingTop = 2130968898;
        /**
         * Default CardView style.
         */
        public static final int cardViewStyle = 2130968774;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099700;
        public static final int cardview_light_background = 2131099701;
        public static final int cardview_shadow_end_color = 2131099702;
        public static final int cardview_shadow_start_color = 2131099703;

        private color() {
        }
    }

    public static final class dimen {
        /**
         * <p>This symbol is the offset where the dimension values can be found.
         * The dimension values should be retrieved using the following methods:
         * <ul>
         *     <li>{@link android.content.res.Resources#getDimension(int)}
         *     <li>{@link android.content.res.Resources#getDimensionPixelOffset(int)}
         *     <li>{@link android.content.res.Resources#getDimensionPixelSize(int)}
         * </ul>
         * @see android.util.TypedValue#TYPE_DIMENSION
         */
        public static final int cardview_compat_inset_shadow = 2131165274;
        public static final int cardview_default_elevation = 2131165275;
        public static final int cardview_default_radius = 2131165276;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131886124;
        public static final int CardView = 2131886334;
        public static final int CardView_Dark = 2131886335;
        public static final int CardView_Light = 2131886336;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * The CardView background color.
         * <p>This corresponds to the <code>cardBackgroundColor</code> attribute.
         * <p>This should be a color value, in the form "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * 
         * @attr name androidx.cardview:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * The corner radius of the CardView.
         * <p>This corresponds to the <code>cardCornerRadius</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * The initial elevation of the CardView relative to its parent.
         * <p>This corresponds to the <code>cardElevation</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * The maximum elevation of the card.
         * <p>This corresponds to the <code>cardMaxElevation</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This corresponds to the <code>cardPreventCornerOverlap</code> attribute.
         * <p>This should be a boolean value, such as "<code>true</code>" or "<code>false</code>".
         * 
         * @attr name androidx.cardview:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * A boolean value that indicates whether CardView should add extra padding to its content.
         * <p>This corresponds to the <code>cardUseCompatPadding</code> attribute.
         * <p>This should be a boolean value, such as "<code>true</code>" or "<code>false</code>".
         * 
         * @attr name androidx.cardview:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * How much padding the content inside the card should have.
         * <p>This corresponds to the <code>contentPadding</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * How much padding the content inside the card should have on its bottom edge.
         * <p>This corresponds to the <code>contentPaddingBottom</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * How much padding the content inside the card should have on its left edge.
         * <p>This corresponds to the <code>contentPaddingLeft</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * How much padding the content inside the card should have on its right edge.
         * <p>This corresponds to the <code>contentPaddingRight</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * How much padding the content inside the card should have on its top edge.
         * <p>This corresponds to the <code>contentPaddingTop</code> attribute.
         * <p>This should be a dimension value, which is a floating point number appended with a
         * unit such as "<code><i>14.5</i>sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * 
         * @attr name androidx.cardview:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {
                16843071,
                16843072,
                2130968767,
                2130968768,
                2130968769,
                2130968771,
                2130968772,
                2130968773,
                2130968894,
                2130968895,
                2130968896,
                2130968897,
                2130968898
        };

        private styleable() {
        }
    }
}
