package com.dorvarix.jhautot;

public final class R {
    private R() {}

    public static final class anim {
        public static int image_pop_in = 0x7f010019;

        private anim() {}
    }

    public static final class drawable {
        public static int grid_background = 0x7f07006e;
        public static int ic_action_discard_dark = 0x7f07006f;
        public static int ic_action_discard_light = 0x7f070070;
        public static int ic_action_done_dark = 0x7f070071;
        public static int ic_action_done_light = 0x7f070072;
        public static int ic_launcher = 0x7f070073;
        public static int image_bg = 0x7f070074;
        public static int loading_icon = 0x7f070075;
        public static int screen = 0x7f070082;

        private drawable() {}
    }

    public static final class id {
        public static int actionbar_discard = 0x7f080039;
        public static int actionbar_discard_textview = 0x7f08003a;
        public static int actionbar_done = 0x7f08003b;
        public static int actionbar_done_textview = 0x7f08003c;
        public static int camera_container = 0x7f080050;
        public static int camera_loader = 0x7f080051;
        public static int camera_loader_spinner = 0x7f080052;
        public static int frame_camera_cont = 0x7f080070;
        public static int frame_container = 0x7f080071;
        public static int frame_view = 0x7f080072;
        public static int gridview = 0x7f080073;
        public static int picture_view = 0x7f080092;
        public static int video_view = 0x7f0800d3;

        private id() {}
    }

    public static final class layout {
        public static int actionbar_custom_view_done_discard = 0x7f0b001c;
        public static int actionbar_discard_button = 0x7f0b001d;
        public static int actionbar_done_button = 0x7f0b001e;
        public static int camera_activity = 0x7f0b0022;
        public static int multiselectorgrid = 0x7f0b0024;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0c0000;
        public static int ic_launcher_background = 0x7f0c0001;
        public static int ic_launcher_foreground = 0x7f0c0002;
        public static int icon = 0x7f0c0003;

        private mipmap() {}
    }

    public static final class string {
        public static int activity_name = 0x7f0e001b;
        public static int app_name = 0x7f0e001d;
        public static int default_web_client_id = 0x7f0e0031;
        public static int discard = 0x7f0e0032;
        public static int done = 0x7f0e0033;
        public static int error_database = 0x7f0e0034;
        public static int firebase_database_url = 0x7f0e0038;
        public static int free_version_label = 0x7f0e0039;
        public static int gcm_defaultSenderId = 0x7f0e003a;
        public static int google_api_key = 0x7f0e003b;
        public static int google_app_id = 0x7f0e003c;
        public static int google_crash_reporting_api_key = 0x7f0e003d;
        public static int google_storage_bucket = 0x7f0e003e;
        public static int launcher_name = 0x7f0e003f;
        public static int maximum_selection_count_error_header = 0x7f0e0040;
        public static int maximum_selection_count_error_message = 0x7f0e0041;
        public static int multi_app_name = 0x7f0e0042;
        public static int processing_images_header = 0x7f0e0050;
        public static int processing_images_message = 0x7f0e0051;
        public static int project_id = 0x7f0e0052;
        public static int requesting_thumbnails = 0x7f0e0053;

        private string() {}
    }

    public static final class style {
        public static int CameraPreviewTheme = 0x7f0f00a1;
        public static int MyTheme = 0x7f0f00a2;
        public static int Theme_Light_NoActionBar = 0x7f0f0112;
        public static int Theme_Light_NoTitleBar = 0x7f0f0113;

        private style() {}
    }

    public static final class xml {
        public static int camera_provider_paths = 0x7f110000;
        public static int config = 0x7f110002;
        public static int emailcomposer_provider_paths = 0x7f110003;

        private xml() {}
    }
}
