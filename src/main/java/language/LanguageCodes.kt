/*
 * Translates ISO 639 language codes into Polish language names. One read-only table lists each
 * language under its three-letter ISO 639-2 code and, where there is one, its two-letter ISO 639-1
 * code, so both forms give the same name. The lookup function lowercases its argument and reads
 * that table. Nothing changes the table after it is built, so no state is shared and calls can
 * come in any order.
 */
package language

/**
 * As a Kotlin object it has exactly one instance. Its table is built once, when the object is
 * first accessed, and every caller then reads that same map.
 */
object LanguageCodes {
    /**
     * All keys are lowercase, so code that reads this map directly must lowercase its key first,
     * as nameForCode does. Most names appear twice, once for each code form; "Bihari" has only
     * "bih". The three-letter keys use the bibliographic forms, such as "ger", "fre", "chi" and
     * "dut". The terminology forms, such as "deu", "fra" and "zho", are not keys and find nothing.
     * mapOf keeps the listed order when the map is iterated. If a key were listed twice, the later
     * pair would replace the earlier one without any error.
     */
    val languages: Map<String, String> = mapOf(
                "abk" to "Abchaski", "ab" to "Abchaski",
                "aar" to "Afar", "aa" to "Afar",
                "afr" to "Afrikaans", "af" to "Afrikaans",
                "aka" to "Akan", "ak" to "Akan",
                "alb" to "Albański", "sq" to "Albański",
                "amh" to "Amharski", "am" to "Amharski",
                "ara" to "Arabski", "ar" to "Arabski",
                "arg" to "Aragoński", "an" to "Aragoński",
                "arm" to "Armeński", "hy" to "Armeński",
                "asm" to "Asamski", "as" to "Asamski",
                "ava" to "Awar", "av" to "Awar",
                "ave" to "Awestyjski", "ae" to "Awestyjski",
                "aym" to "Ajmara", "ay" to "Ajmara",
                "aze" to "Azerbejdżański", "az" to "Azerbejdżański",

                // B
                "bam" to "Bambara", "bm" to "Bambara",
                "bak" to "Baszkirski", "ba" to "Baszkirski",
                "baq" to "Baskijski", "eu" to "Baskijski",
                "bel" to "Białoruski", "be" to "Białoruski",
                "ben" to "Bengalski", "bn" to "Bengalski",
                "bih" to "Bihari",
                "bis" to "Bislama", "bi" to "Bislama",
                "bos" to "Bośniacki", "bs" to "Bośniacki",
                "bre" to "Bretoński", "br" to "Bretoński",
                "bul" to "Bułgarski", "bg" to "Bułgarski",
                "bur" to "Birmański", "my" to "Birmański",

                // C
                "cat" to "Kataloński", "ca" to "Kataloński",
                "khm" to "Khmer", "km" to "Khmer",
                "cha" to "Chamorro", "ch" to "Chamorro",
                "che" to "Czeczeński", "ce" to "Czeczeński",
                "nya" to "Chichewa", "ny" to "Chichewa",
                "chi" to "Chiński", "zh" to "Chiński",
                "chu" to "Starocerkiewnosłowiański", "cu" to "Starocerkiewnosłowiański",
                "chv" to "Czuwaski", "cv" to "Czuwaski",
                "cor" to "Kornijski", "kw" to "Kornijski",
                "cos" to "Korsykański", "co" to "Korsykański",
                "cre" to "Cree", "cr" to "Cree",
                "hrv" to "Chorwacki", "hr" to "Chorwacki",
                "cze" to "Czeski", "cs" to "Czeski",

                // D
                "dan" to "Duński", "da" to "Duński",
                "div" to "Divehi", "dv" to "Divehi",
                "dut" to "Holenderski", "nl" to "Holenderski",
                "dzo" to "Dzongkha", "dz" to "Dzongkha",

                // E
                "epo" to "Esperanto", "eo" to "Esperanto",
                "est" to "Estoński", "et" to "Estoński",
                "ewe" to "Ewe", "ee" to "Ewe",

                // F
                "fao" to "Farerski", "fo" to "Farerski",
                "fij" to "Fidżyjski", "fj" to "Fidżyjski",
                "fin" to "Fiński", "fi" to "Fiński",
                "fre" to "Francuski", "fr" to "Francuski",
                "ful" to "Fulani", "ff" to "Fulani",

                // G
                "gla" to "Szkocki gaelicki", "gd" to "Szkocki gaelicki",
                "glg" to "Galicyjski", "gl" to "Galicyjski",
                "lug" to "Luganda", "lg" to "Luganda",
                "geo" to "Gruziński", "ka" to "Gruziński",
                "ger" to "Niemiecki", "de" to "Niemiecki",
                "gre" to "Grecki", "el" to "Grecki",
                "grn" to "Guarani", "gn" to "Guarani",
                "guj" to "Gudżarati", "gu" to "Gudżarati",

                // H
                "hat" to "Haitański", "ht" to "Haitański",
                "hau" to "Hausa", "ha" to "Hausa",
                "heb" to "Hebrajski", "he" to "Hebrajski",
                "her" to "Herero", "hz" to "Herero",
                "hin" to "Hindi", "hi" to "Hindi",
                "hmo" to "Hiri Motu", "ho" to "Hiri Motu",
                "hun" to "Węgierski", "hu" to "Węgierski",

                // I
                "ice" to "Islandzki", "is" to "Islandzki",
                "ido" to "Ido", "io" to "Ido",
                "ibo" to "Igbo", "ig" to "Igbo",
                "ind" to "Indonezyjski", "id" to "Indonezyjski",
                "ina" to "Interlingua", "ia" to "Interlingua",
                "ile" to "Intrelingua", "ie" to "Intrelingua",
                "iku" to "Inuktitut", "iu" to "Inuktitut",
                "ipk" to "Inupiak", "ik" to "Inupiak",
                "gle" to "Irlandzki", "ga" to "Irlandzki",
                "ita" to "Włoski", "it" to "Włoski",

                // J
                "jpn" to "Japoński", "ja" to "Japoński",
                "jav" to "Jawajski", "jv" to "Jawajski",

                // K
                "kal" to "Kalaallisut", "kl" to "Kalaallisut",
                "kan" to "Kannada", "kn" to "Kannada",
                "kau" to "Kanuri", "kr" to "Kanuri",
                "kas" to "Kaszmirski", "ks" to "Kaszmirski",
                "kaz" to "Kazachski", "kk" to "Kazachski",
                "kik" to "Kikuju", "ki" to "Kikuju",
                "kin" to "Kinyarwanda", "rw" to "Kinyarwanda",
                "kir" to "Kirgiski", "ky" to "Kirgiski",
                "kom" to "Komi", "kv" to "Komi",
                "kon" to "Kongo", "kg" to "Kongo",
                "kor" to "Koreański", "ko" to "Koreański",
                "kua" to "Kuanyama", "kj" to "Kuanyama",
                "kur" to "Kurdyjski", "ku" to "Kurdyjski",

                // L
                "lao" to "Laotański", "lo" to "Laotański",
                "lat" to "Łaciński", "la" to "Łaciński",
                "lav" to "Łotewski", "lv" to "Łotewski",
                "lim" to "Limburgijski", "li" to "Limburgijski",
                "lin" to "Lingala", "ln" to "Lingala",
                "lit" to "Litewski", "lt" to "Litewski",
                "lub" to "Luba-katanga", "lu" to "Luba-katanga",
                "ltz" to "Luksemburski", "lb" to "Luksemburski",

                // M
                "mac" to "Macedoński", "mk" to "Macedoński",
                "mlg" to "Malagasy", "mg" to "Malagasy",
                "may" to "Malajski", "ms" to "Malajski",
                "mal" to "Malajalam", "ml" to "Malajalam",
                "mlt" to "Maltański", "mt" to "Maltański",
                "glv" to "Manx", "gv" to "Manx",
                "mao" to "Maoryski", "mi" to "Maoryski",
                "mar" to "Marathi", "mr" to "Marathi",
                "mah" to "Marshallese", "mh" to "Marshallese",
                "mon" to "Mongolski", "mn" to "Mongolski",

                // N
                "nau" to "Nauruański", "na" to "Nauruański",
                "nav" to "Navajo", "nv" to "Navajo",
                "nde" to "Północny Ndebele", "nd" to "Północny Ndebele",
                "nbl" to "Południowy Ndebele", "nr" to "Południowy Ndebele",
                "ndo" to "Ndonga", "ng" to "Ndonga",
                "nep" to "Nepalski", "ne" to "Nepalski",
                "sme" to "Północny Saami", "se" to "Północny Saami",
                "nor" to "Norweski", "no" to "Norweski",
                "nob" to "Bokmål", "nb" to "Bokmål",
                "nno" to "Nynorsk", "nn" to "Nynorsk",

                // O
                "oci" to "Oksytański", "oc" to "Oksytański",
                "oji" to "Ojibwa", "oj" to "Ojibwa",
                "ori" to "Orija", "or" to "Orija",
                "orm" to "Oromo", "om" to "Oromo",
                "oss" to "Osetyjski", "os" to "Osetyjski",

                // P
                "pli" to "Pali", "pi" to "Pali",
                "pan" to "Pendżabski", "pa" to "Pendżabski",
                "per" to "Perski", "fa" to "Perski",
                "pol" to "Polski", "pl" to "Polski",
                "por" to "Portugalski", "pt" to "Portugalski",
                "pus" to "Paszto", "ps" to "Paszto",

                // Q
                "que" to "Keczua", "qu" to "Keczua",

                // R
                "rum" to "Rumuński", "ro" to "Rumuński",
                "roh" to "Retoromański", "rm" to "Retoromański",
                "run" to "Kirundi", "rn" to "Kirundi",
                "rus" to "Rosyjski", "ru" to "Rosyjski",

                // S
                "smo" to "Samoański", "sm" to "Samoański",
                "sag" to "Sango", "sg" to "Sango",
                "san" to "Sanskryt", "sa" to "Sanskryt",
                "srd" to "Sardyński", "sc" to "Sardyński",
                "srp" to "Serbski", "sr" to "Serbski",
                "sna" to "Shona", "sn" to "Shona",
                "iii" to "Syczuan Yi", "ii" to "Syczuan Yi",
                "snd" to "Sindhi", "sd" to "Sindhi",
                "sin" to "Sinhala", "si" to "Sinhala",
                "slo" to "Słowacki", "sk" to "Słowacki",
                "slv" to "Słoweński", "sl" to "Słoweński",
                "som" to "Somalijski", "so" to "Somalijski",
                "sot" to "Południowy Sotho", "st" to "Południowy Sotho",
                "spa" to "Hiszpański", "es" to "Hiszpański",
                "sun" to "Sundajski", "su" to "Sundajski",
                "swa" to "Suahili", "sw" to "Suahili",
                "ssw" to "Suazi", "ss" to "Suazi",
                "swe" to "Szwedzki", "sv" to "Szwedzki",

                // T
                "tgl" to "Tagalog", "tl" to "Tagalog",
                "tah" to "Tahitański", "ty" to "Tahitański",
                "tgk" to "Tadżycki", "tg" to "Tadżycki",
                "tam" to "Tamilski", "ta" to "Tamilski",
                "tat" to "Tatarski", "tt" to "Tatarski",
                "tel" to "Telugu", "te" to "Telugu",
                "tha" to "Tajski", "th" to "Tajski",
                "tib" to "Tybetański", "bo" to "Tybetański",
                "tir" to "Tigrinia", "ti" to "Tigrinia",
                "ton" to "Tonga (Wyspy Tonga)", "to" to "Tonga (Wyspy Tonga)",
                "tso" to "Tsonga", "ts" to "Tsonga",
                "tsn" to "Tswana", "tn" to "Tswana",
                "tur" to "Turecki", "tr" to "Turecki",
                "tuk" to "Turkmeński", "tk" to "Turkmeński",
                "twi" to "Twi", "tw" to "Twi",

                // U
                "uig" to "Ujgurski", "ug" to "Ujgurski",
                "ukr" to "Ukraiński", "uk" to "Ukraiński",
                "eng" to "Angielski", "en" to "Angielski",
                "urd" to "Urdu", "ur" to "Urdu",
                "uzb" to "Uzbecki", "uz" to "Uzbecki",

                // V
                "ven" to "Venda", "ve" to "Venda",
                "vie" to "Wietnamski", "vi" to "Wietnamski",
                "vol" to "Volapük", "vo" to "Volapük",

                // W
                "wln" to "Waloński", "wa" to "Waloński",
                "wel" to "Walijski", "cy" to "Walijski",
                "fry" to "Zachodniofryzyjski", "fy" to "Zachodniofryzyjski",
                "wol" to "Wolof", "wo" to "Wolof",


                // X
                "xho" to "Khosa", "xh" to "Khosa",

                // Y
                "yid" to "Jidysz", "yi" to "Jidysz",
                "yor" to "Yoruba", "yo" to "Yoruba",

                // Z
                "zha" to "Zhuang", "za" to "Zhuang",
                "zul" to "Zulu", "zu" to "Zulu")


    /**
     * Returns a nullable String: the mapped name, or null when no key matches. lowercase() does
     * not depend on the system locale, so "PL" becomes "pl" and gives "Polski", and "ENG" gives
     * "Angielski". The code is not trimmed or split, so " de" or "en-US" gives null. An empty
     * string also gives null, because no key is empty. Callers must handle the null case.
     */
    fun nameForCode(code: String) = languages[code.lowercase()]
}
