package com.live.photo.animation;

public final class R {

    public static final class drawable {
        private drawable() {}
        public static int popup_elegirfoto        = 0x7f070466;
        public static int popup_guardado          = 0x7f070467;
        public static int popup_irtienda          = 0x7f070468;
        public static int popup_irtienda_no       = 0x7f070469;
        public static int popup_irtienda_si       = 0x7f07046a;
        public static int popup_singuardar        = 0x7f07046b;
        public static int popup_singuardarboton   = 0x7f07046c;

        public static int splash_categoria_1      = 0x7f070474;
        public static int splash_categoria_2      = 0x7f070475;
        public static int splash_fondo            = 0x7f070476;
        public static int splash_imagen_navidad   = 0x7f070477;
        public static int splash_imagen_nochevieja= 0x7f070478;
        public static int splash_settings         = 0x7f070479;

        public static int tienda                  = 0x7f0704f5;
        public static int tienda_anuncios         = 0x7f0704f6;
        public static int tienda_base             = 0x7f0704f7;
        public static int tienda_base_2           = 0x7f0704f8;
        public static int tienda_fullpack         = 0x7f0704f9;
        public static int tienda_recursos         = 0x7f0704fa;
        public static int tienda_restaurar        = 0x7f0704fb;
        public static int tienda_titulo           = 0x7f0704fc;




        public static int settings_anuncios       = 0x7f07046f;
        public static int settings_compartirlink  = 0x7f070470;
        public static int settings_privacidad     = 0x7f070471;

        public static int settings_rateus         = 0x7f070472;

        public static int settings_share          = 0x7f070473;
        public static int moreapps                = 0x7f070433;
        public static int premium_layer           = 0x7f07046d;
        public static int recursos_base           = 0x7f07046e;

        public static int mini_marco_nav_22       = 0x7f0703dd;
        public static int mini_marco_nav_23       = 0x7f0703de;

        public static int mini_marco_nav_24       = 0x7f0703df;
        public static int mini_marco_nav_25       = 0x7f0703e0;

        public static int mini_marco_nav_26       = 0x7f0703e1;
        public static int mini_marco_nav_27       = 0x7f0703e2;

        public static int mini_marco_nav_28       = 0x7f0703e3;
        public static int mini_marco_nav_29       = 0x7f0703e4;

        public static int mini_marco_nav_3        = 0x7f0703e5;
        public static int mini_marco_nav_30       = 0x7f0703e6;

        public static int mini_marco_nav_31       = 0x7f0703e7;
        public static int mini_marco_nav_32       = 0x7f0703e8;

        public static int mini_marco_nav_33       = 0x7f0703e9;
        public static int mini_marco_nav_34       = 0x7f0703ea;

        public static int mini_marco_nav_35       = 0x7f0703eb;
        public static int mini_marco_nav_36       = 0x7f0703ec;
        public static int mini_marco_nav_37       = 0x7f0703ed;
        public static int mini_marco_nav_38       = 0x7f0703ee;
        public static int mini_marco_nav_39       = 0x7f0703ef;

        public static int mini_marco_nav_4        = 0x7f0703f0;
        public static int mini_marco_nav_40       = 0x7f0703f1;
        public static int mini_marco_nav_41       = 0x7f0703f2;
        public static int mini_marco_nav_42       = 0x7f0703f3;

        public static int mini_marco_nav_43       = 0x7f0703f4;
        public static int mini_marco_nav_44       = 0x7f0703f5;
        public static int mini_marco_nav_45       = 0x7f0703f6;
        public static int mini_marco_nav_46       = 0x7f0703f7;

        public static int mini_marco_nav_47       = 0x7f0703f8;
        public static int mini_marco_nav_48       = 0x7f0703f9;
        public static int mini_marco_nav_49       = 0x7f0703fa;

        public static int mini_marco_nav_5        = 0x7f0703fb;
        public static int mini_marco_nav_50       = 0x7f0703fc;

        public static int mini_marco_nav_51       = 0x7f0703fd;
        public static int mini_marco_nav_52       = 0x7f0703fe;
        public static int mini_marco_nav_53       = 0x7f0703ff;

        public static int mini_marco_nav_54       = 0x7f070400;
        public static int mini_marco_nav_55       = 0x7f070401;

        public static int mini_marco_nav_56       = 0x7f070402;
        public static int mini_marco_nav_57       = 0x7f070403;

        public static int mini_marco_nav_58       = 0x7f070404;
        public static int mini_marco_nav_59       = 0x7f070405;
        public static int mini_marco_nav_6        = 0x7f070406;

        public static int mini_marco_nav_60       = 0x7f070407;
        public static int mini_marco_nav_61       = 0x7f070408;
        public static int mini_marco_nav_62       = 0x7f070409;
        public static int mini_marco_nav_63       = 0x7f07040a;
        public static int mini_marco_nav_7        = 0x7f070411;

        public static int mini_marco_nav_8        = 0x7f07041c;
        public static int mini_marco_nav_9        = 0x7f070427;
        public static int mini_marco_nav_64       = 0x7f07040b;
        public static int mini_marco_nav_65       = 0x7f07040c;
        public static int mini_marco_nav_66       = 0x7f07040d;
        public static int mini_marco_nav_67       = 0x7f07040e;
        public static int mini_marco_nav_68       = 0x7f07040f;

        public static int mini_marco_nav_69       = 0x7f070410;
        public static int mini_marco_nav_70       = 0x7f070412;

        public static int mini_marco_nav_71       = 0x7f070413;
        public static int mini_marco_nav_72       = 0x7f070414;

        public static int mini_marco_nav_73       = 0x7f070415;
        public static int mini_marco_nav_74       = 0x7f070416;

        public static int mini_marco_nav_75       = 0x7f070417;
        public static int mini_marco_nav_76       = 0x7f070418;

        public static int mini_marco_nav_77       = 0x7f070419;
        public static int mini_marco_nav_78       = 0x7f07041a;

        public static int mini_marco_nav_79       = 0x7f07041b;
        public static int mini_marco_nav_80       = 0x7f07041d;
        public static int mini_marco_nav_81       = 0x7f07041e;
        public static int mini_marco_nav_82       = 0x7f07041f;
        public static int mini_marco_nav_83       = 0x7f070420;

        public static int mini_marco_nav_84       = 0x7f070421;
        public static int mini_marco_nav_85       = 0x7f070422;

        public static int mini_marco_nav_86       = 0x7f070423;
        public static int mini_marco_nav_87       = 0x7f070424;

        public static int mini_marco_nav_88       = 0x7f070425;
        public static int mini_marco_nav_89       = 0x7f070426;

        public static int mini_marco_nav_90       = 0x7f070428;
        public static int mini_marco_nav_91       = 0x7f070429;

        public static int mini_marco_nav_92       = 0x7f07042a;
        public static int mini_marco_nav_93       = 0x7f07042b;
        public static int mini_marco_nav_94       = 0x7f07042c;
        public static int mini_marco_nav_95       = 0x7f07042d;

        public static int mini_marco_nav_96       = 0x7f07042e;
        public static int mini_marco_nav_97       = 0x7f07042f;

        public static int mini_marco_nav_98       = 0x7f070430;
        public static int mini_marco_nav_99       = 0x7f070431;

        public static int stickers_2023_1         = 0x7f070487;
        public static int stickers_2023_2         = 0x7f070488;
        public static int stickers_2023_3         = 0x7f070489;
        public static int stickers_2023_4         = 0x7f07048a;

        public static int stickers_2024_1         = 0x7f07048b;
        public static int stickers_2024_2         = 0x7f07048c;
        public static int stickers_2024_3         = 0x7f07048d;
        public static int stickers_2024_4         = 0x7f07048e;

        public static int stickers_2025_1         = 0x7f07048f;
        public static int stickers_2025_2         = 0x7f070490;
        public static int stickers_2025_3         = 0x7f070491;
        public static int stickers_2025_4         = 0x7f070492;

        public static int stickers_2026_1         = 0x7f070493;
        public static int stickers_2026_2         = 0x7f070494;
        public static int stickers_2026_3         = 0x7f070495;
        public static int stickers_2026_4         = 0x7f070496;

        public static int stickers_1              = 0x7f07047a;
        public static int stickers_10             = 0x7f07047b;
        public static int stickers_11             = 0x7f07047c;
        public static int stickers_12             = 0x7f07047d;
        public static int stickers_13             = 0x7f07047e;
        public static int stickers_14             = 0x7f07047f;
        public static int stickers_15             = 0x7f070480;
        public static int stickers_16             = 0x7f070481;
        public static int stickers_17             = 0x7f070482;
        public static int stickers_18             = 0x7f070483;
        public static int stickers_19             = 0x7f070484;
        public static int stickers_2              = 0x7f070485;
        public static int stickers_20             = 0x7f070486;
        public static int stickers_21             = 0x7f070497;
        public static int stickers_22             = 0x7f070498;
        public static int stickers_23             = 0x7f070499;
        public static int stickers_24             = 0x7f07049a;
        public static int stickers_25             = 0x7f07049b;
        public static int stickers_26             = 0x7f07049c;
        public static int stickers_27             = 0x7f07049d;
        public static int stickers_28             = 0x7f07049e;
        public static int stickers_29             = 0x7f07049f;
        public static int stickers_3              = 0x7f0704a0;
        public static int stickers_30             = 0x7f0704a1;
        public static int stickers_31             = 0x7f0704a2;
        public static int stickers_32             = 0x7f0704a3;
        public static int stickers_33             = 0x7f0704a4;
        public static int stickers_34             = 0x7f0704a5;
        public static int stickers_35             = 0x7f0704a6;
        public static int stickers_36             = 0x7f0704a7;
        public static int stickers_37             = 0x7f0704a8;
        public static int stickers_38             = 0x7f0704a9;
        public static int stickers_39             = 0x7f0704aa;
        public static int stickers_4              = 0x7f0704ab;
        public static int stickers_40             = 0x7f0704ac;
        public static int stickers_41             = 0x7f0704ad;
        public static int stickers_42             = 0x7f0704ae;
        public static int stickers_43             = 0x7f0704af;
        public static int stickers_5              = 0x7f0704b0;
        public static int stickers_6              = 0x7f0704b1;
        public static int stickers_7              = 0x7f0704b2;
        public static int stickers_8              = 0x7f0704b3;
        public static int stickers_9              = 0x7f0704b4;

        public static int stickers_nav_1          = 0x7f0704b5;
        public static int stickers_nav_10         = 0x7f0704b6;
        public static int stickers_nav_11         = 0x7f0704b7;
        public static int stickers_nav_12         = 0x7f0704b8;
        public static int stickers_nav_13         = 0x7f0704b9;
        public static int stickers_nav_14         = 0x7f0704ba;

        public static int stickers_nav_15         = 0x7f0704bb;
        public static int stickers_nav_16         = 0x7f0704bc;

        public static int stickers_nav_17         = 0x7f0704bd;
        public static int stickers_nav_18         = 0x7f0704be;

        public static int stickers_nav_19         = 0x7f0704bf;
        public static int stickers_nav_2          = 0x7f0704c0;

        public static int stickers_nav_20         = 0x7f0704c1;
        public static int stickers_nav_21         = 0x7f0704c2;
        public static int stickers_nav_22         = 0x7f0704c3;
        public static int stickers_nav_23         = 0x7f0704c4;
        public static int stickers_nav_24         = 0x7f0704c5;
        public static int stickers_nav_25         = 0x7f0704c6;
        public static int stickers_nav_26         = 0x7f0704c7;
        public static int stickers_nav_27         = 0x7f0704c8;
        public static int stickers_nav_28         = 0x7f0704c9;

        public static int stickers_nav_29         = 0x7f0704ca;
        public static int stickers_nav_3          = 0x7f0704cb;
        public static int stickers_nav_30         = 0x7f0704cc;
        public static int stickers_nav_31         = 0x7f0704cd;
        public static int stickers_nav_32         = 0x7f0704ce;
        public static int stickers_nav_33         = 0x7f0704cf;
        public static int stickers_nav_34         = 0x7f0704d0;
        public static int stickers_nav_35         = 0x7f0704d1;
        public static int stickers_nav_36         = 0x7f0704d2;
        public static int stickers_nav_37         = 0x7f0704d3;
        public static int stickers_nav_38         = 0x7f0704d4;
        public static int stickers_nav_39         = 0x7f0704d5;
        public static int stickers_nav_4          = 0x7f0704d6;
        public static int stickers_nav_40         = 0x7f0704d7;
        public static int stickers_nav_41         = 0x7f0704d8;
        public static int stickers_nav_42         = 0x7f0704d9;
        public static int stickers_nav_43         = 0x7f0704da;
        public static int stickers_nav_44         = 0x7f0704db;
        public static int stickers_nav_45         = 0x7f0704dc;
        public static int stickers_nav_46         = 0x7f0704dd;
        public static int stickers_nav_47         = 0x7f0704de;
        public static int stickers_nav_48         = 0x7f0704df;
        public static int stickers_nav_49         = 0x7f0704e0;
        public static int stickers_nav_5          = 0x7f0704e1;
        public static int stickers_nav_50         = 0x7f0704e2;
        public static int stickers_nav_51         = 0x7f0704e3;
        public static int stickers_nav_52         = 0x7f0704e4;
        public static int stickers_nav_53         = 0x7f0704e5;
        public static int stickers_nav_54         = 0x7f0704e6;
        public static int stickers_nav_55         = 0x7f0704e7;
        public static int stickers_nav_56         = 0x7f0704e8;
        public static int stickers_nav_57         = 0x7f0704e9;
        public static int stickers_nav_58         = 0x7f0704ea;
        public static int stickers_nav_59         = 0x7f0704eb;
        public static int stickers_nav_6          = 0x7f0704ec;
        public static int stickers_nav_60         = 0x7f0704ed;
        public static int stickers_nav_61         = 0x7f0704ee;
        public static int stickers_nav_62         = 0x7f0704ef;
        public static int stickers_nav_63         = 0x7f0704f0;
        public static int stickers_nav_7          = 0x7f0704f1;
        public static int stickers_nav_8          = 0x7f0704f2;
        public static int stickers_nav_9          = 0x7f0704f3;
    }

    public static final class font {
        private font() {}
        public static int fair_prosper   = 0x7f080000;
        public static int fuente1        = 0x7f080001;
        public static int fuente10       = 0x7f080002;
        public static int fuente11       = 0x7f080003;
        public static int fuente12       = 0x7f080004;
        public static int fuente13       = 0x7f080005;
        public static int fuente14       = 0x7f080006;
        public static int fuente15       = 0x7f080007;
        public static int fuente16       = 0x7f080008;
        public static int fuente17       = 0x7f080009;
        public static int fuente18       = 0x7f08000a;
        public static int fuente19       = 0x7f08000b;
        public static int fuente2        = 0x7f08000c;
        public static int fuente3        = 0x7f08000d;
        public static int fuente4        = 0x7f08000e;
        public static int fuente5        = 0x7f08000f;
        public static int fuente6        = 0x7f080010;
        public static int fuente7        = 0x7f080011;
        public static int fuente8        = 0x7f080012;
        public static int fuente9        = 0x7f080013;
        public static int montserrat     = 0x7f080014;
    }

    public static final class id {
        private id() {}
        public static int Splash                = 0x7f09000c;
        public static int abrir_settings        = 0x7f09000f;
        public static int add_photo             = 0x7f090052;
        public static int adsettings            = 0x7f090053;
        public static int atras                 = 0x7f090062;
        public static int banner                = 0x7f090068;
        public static int camara                = 0x7f090079;
        public static int capa_texto            = 0x7f09007d;
        public static int capturador_eventos    = 0x7f09007e;
        public static int cerrar_settings2      = 0x7f090087;
        public static int cerrar_tienda         = 0x7f090089;
        public static int christmas_cards       = 0x7f09008e;
        public static int christmas_frames      = 0x7f09008f;
        public static int compartir             = 0x7f0900a1;
        public static int compra1               = 0x7f0900a2;
        public static int compra2               = 0x7f0900a3;
        public static int compra3               = 0x7f0900a4;
        public static int contenedor            = 0x7f0900aa;
        public static int contenedor_barra_pinta= 0x7f0900ab;
        public static int contenedor_marcos     = 0x7f0900ad;
        public static int contenedor_pinta      = 0x7f0900ae;
        public static int contenedor_stickers   = 0x7f0900af;
        public static int deshacer              = 0x7f0900c0;
        public static int father                = 0x7f0900e5;
        public static int foto                  = 0x7f0900f3;
        public static int galeria               = 0x7f0900f6;
        public static int guardar               = 0x7f0900fe;
        public static int home                  = 0x7f090117;
        public static int img                   = 0x7f090120;
        public static int img_splash            = 0x7f090121;
        public static int luego                 = 0x7f09013a;
        public static int marco                 = 0x7f09013e;
        public static int marcos                = 0x7f09013f;
        public static int menu_principal        = 0x7f090159;
        public static int moreapps              = 0x7f090164;
        public static int padre_tienda          = 0x7f090193;
        public static int pintar                = 0x7f0901a0;
        public static int policy                = 0x7f0901a1;

        public static int popup                 = 0x7f0901a2;
        public static int popup_camara          = 0x7f0901a3;
        public static int popup_cerrar          = 0x7f0901a4;
        public static int popup_premium         = 0x7f0901a5;
        public static int popup_salir           = 0x7f0901a6;
        public static int popup_tienda          = 0x7f0901a7;
        public static int precio1               = 0x7f0901ab;
        public static int precio2               = 0x7f0901ac;
        public static int precio3               = 0x7f0901ad;
        public static int rateus                = 0x7f0901b4;
        public static int rl_marco_view         = 0x7f0901bc;
        public static int rv                    = 0x7f0901bf;
        public static int rv_colores_pinta      = 0x7f0901c1;
        public static int rv_marcos             = 0x7f0901c3;
        public static int rv_stickers           = 0x7f0901c4;
        public static int salir_no              = 0x7f0901c5;
        public static int salir_si              = 0x7f0901c6;
        public static int shareapp              = 0x7f0901ee;
        public static int siguiente             = 0x7f0901f3;
        public static int start_navidad         = 0x7f090211;
        public static int start_nochevieja      = 0x7f090212;
        public static int start_tienda          = 0x7f090213;
        public static int stickers              = 0x7f090217;
        public static int texto                 = 0x7f09023a;
        public static int tienda                = 0x7f09023b;
        public static int titulo_tienda         = 0x7f090240;
        public static int zona_popup            = 0x7f090267;
        public static int zona_popup_camara     = 0x7f090268;
        public static int zona_popup_premium    = 0x7f090269;
        public static int zona_popup_salir      = 0x7f09026a;
        public static int zona_settings         = 0x7f09026b;
        public static int zona_tienda           = 0x7f09026c;
    }

    public static final class integer {
        public static int marco_24_10_0_alineamiento = 0x7f0a0026;
        public static int marco_24_10_0_h            = 0x7f0a0027;
        public static int marco_24_10_0_tipografia   = 0x7f0a0028;
        public static int marco_24_10_0_w            = 0x7f0a0029;
        public static int marco_24_10_0_x            = 0x7f0a002a;
        public static int marco_24_10_0_y            = 0x7f0a002b;
        public static int marco_24_10_1_alineamiento = 0x7f0a002c;
        public static int marco_24_10_1_h            = 0x7f0a002d;
        public static int marco_24_10_1_tipografia   = 0x7f0a002e;
        public static int marco_24_10_1_w            = 0x7f0a002f;
        public static int marco_24_10_1_x            = 0x7f0a0030;
        public static int marco_24_10_1_y            = 0x7f0a0031;
        public static int marco_24_10_2_alineamiento = 0x7f0a0032;
        public static int marco_24_10_2_h            = 0x7f0a0033;
        public static int marco_24_10_2_tipografia   = 0x7f0a0034;
        public static int marco_24_10_2_w            = 0x7f0a0035;
        public static int marco_24_10_2_x            = 0x7f0a0036;
        public static int marco_24_10_2_y            = 0x7f0a0037;
        public static int marco_24_10_3_alineamiento = 0x7f0a0038;
        public static int marco_24_10_3_h            = 0x7f0a0039;
        public static int marco_24_10_3_tipografia   = 0x7f0a003a;
        public static int marco_24_10_3_w            = 0x7f0a003b;
        public static int marco_24_10_3_x            = 0x7f0a003c;
        public static int marco_24_10_3_y            = 0x7f0a003d;
        public static int marco_24_10_4_alineamiento = 0x7f0a003e;
        public static int marco_24_10_4_h            = 0x7f0a003f;
        public static int marco_24_10_4_tipografia   = 0x7f0a0040;
        public static int marco_24_10_4_w            = 0x7f0a0041;
        public static int marco_24_10_4_x            = 0x7f0a0042;
        public static int marco_24_10_4_y            = 0x7f0a0043;
        public static int marco_24_10_5_alineamiento = 0x7f0a0044;
        public static int marco_24_10_5_h            = 0x7f0a0045;
        public static int marco_24_10_5_tipografia   = 0x7f0a0046;
        public static int marco_24_10_5_w            = 0x7f0a0047;
        public static int marco_24_10_5_x            = 0x7f0a0048;
        public static int marco_24_10_5_y            = 0x7f0a0049;
        public static int marco_24_10_6_alineamiento = 0x7f0a004a;
        public static int marco_24_10_6_h            = 0x7f0a004b;
        public static int marco_24_10_6_tipografia   = 0x7f0a004c;
        public static int marco_24_10_6_w            = 0x7f0a004d;
        public static int marco_24_10_6_x            = 0x7f0a004e;
        public static int marco_24_10_6_y            = 0x7f0a004f;
        public static int marco_24_11_0_alineamiento = 0x7f0a0050;
        public static int marco_24_11_0_h            = 0x7f0a0051;
        public static int marco_24_11_0_tipografia   = 0x7f0a0052;
        public static int marco_24_11_0_w            = 0x7f0a0053;
        public static int marco_24_11_0_x            = 0x7f0a0054;
        public static int marco_24_11_0_y            = 0x7f0a0055;
        public static int marco_24_11_1_alineamiento = 0x7f0a0056;
        public static int marco_24_11_1_h            = 0x7f0a0057;
        public static int marco_24_11_1_tipografia   = 0x7f0a0058;
        public static int marco_24_11_1_w            = 0x7f0a0059;
        public static int marco_24_11_1_x            = 0x7f0a005a;
        public static int marco_24_11_1_y            = 0x7f0a005b;
        public static int marco_24_11_2_alineamiento = 0x7f0a005c;
        public static int marco_24_11_2_h            = 0x7f0a005d;
        public static int marco_24_11_2_tipografia   = 0x7f0a005e;
        public static int marco_24_11_2_w            = 0x7f0a005f;
        public static int marco_24_11_2_x            = 0x7f0a0060;
        public static int marco_24_11_2_y            = 0x7f0a0061;
        public static int marco_24_11_3_alineamiento = 0x7f0a0062;
        public static int marco_24_11_3_h            = 0x7f0a0063;
        public static int marco_24_11_3_tipografia   = 0x7f0a0064;
        public static int marco_24_11_3_w            = 0x7f0a0065;
        public static int marco_24_11_3_x            = 0x7f0a0066;
        public static int marco_24_11_3_y            = 0x7f0a0067;
        public static int marco_24_11_4_alineamiento = 0x7f0a0068;
        public static int marco_24_11_4_h            = 0x7f0a0069;
        public static int marco_24_11_4_tipografia   = 0x7f0a006a;
        public static int marco_24_11_4_w            = 0x7f0a006b;
        public static int marco_24_11_4_x            = 0x7f0a006c;
        public static int marco_24_11_4_y            = 0x7f0a006d;
        public static int marco_24_12_0_alineamiento = 0x7f0a006e;
        public static int marco_24_12_0_h            = 0x7f0a006f;
        public static int marco_24_12_0_tipografia   = 0x7f0a0070;
        public static int marco_24_12_0_w            = 0x7f0a0071;
        public static int marco_24_12_0_x            = 0x7f0a0072;
        public static int marco_24_12_0_y            = 0x7f0a0073;
        public static int marco_24_12_1_alineamiento = 0x7f0a0074;
        public static int marco_24_12_1_h            = 0x7f0a0075;
        public static int marco_24_12_1_tipografia   = 0x7f0a0076;
        public static int marco_24_12_1_w            = 0x7f0a0077;
        public static int marco_24_12_1_x            = 0x7f0a0078;
        public static int marco_24_12_1_y            = 0x7f0a0079;
        public static int marco_24_12_2_alineamiento = 0x7f0a007a;
        public static int marco_24_12_2_h            = 0x7f0a007b;
        public static int marco_24_12_2_tipografia   = 0x7f0a007c;
    }
}
