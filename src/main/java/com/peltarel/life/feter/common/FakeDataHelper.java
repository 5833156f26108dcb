/*
 * Produces random sample content: image URLs, display names and quotes, each drawn from fixed
 * arrays. Every getter turns Math.random() into an index by multiplying by the array length and
 * truncating, so each entry of the chosen array is equally likely. getRandomImageUrl merges the
 * three image arrays and picks over all of them, and getName passes its pick through captureName
 * so that names stored in lower case come back capitalised. No state is kept between calls.
 */
package com.peltarel.life.feter.common;

public class FakeDataHelper {
    /**
     * Twenty URLs, read by getMaleImageUrl and by getRandomImageUrl, where they fill indices 0 to
     * 19 of the merged array.
     */
    public static final String[] MALE_IMAGES = {
            "https://hbimg.huabanimg.com/3942a16cbb86dab5d0667093029647994eefc5571a944-Bs1gpb_fw658"
            , "https://hbimg.huabanimg.com/def148fd46033faf031557f0e30a627e4f77eb96a1d3-vXyFwl_fw658"
            , "https://hbimg.huabanimg.com/b46bdcb39f1d83c10389ab5dc7f526dabd2c2b32756de-vdEoJv_fw658"
            , "https://hbimg.huabanimg.com/1868ff64762ceb78dcc5f80f4886f36b00d1a0c83dec2-eIzDqb_fw658"
            , "https://hbimg.huabanimg.com/52b0a64cbb1dfc9215a774be188d878d8b7de80d24ead-i7RmfH_fw658"
            , "https://hbimg.huabanimg.com/861feafd987afc4f8e3c6300f547de3d2576eb4170e53-nXiUm9_fw658"
            , "https://hbimg.huabanimg.com/bed018fc130cdb27090ee8836c797a2354df8aca252be-Uprbx0_fw658"
            , "https://hbimg.huabanimg.com/e4cba6eca93d5cba3ac91d19bc50dcc38f2aba9970c7d-zY3ZEx_fw658"
            , "https://hbimg.huabanimg.com/19292d8373719300e136ad726d823179c98e9f2818869-XdCmXk_fw658"
            , "https://hbimg.huabanimg.com/5225d18222933fe67e6df428292b38293eb7048a1202d-33XOLZ_fw658"
            , "https://hbimg.huabanimg.com/efa376b5b735e6da23d290bf915abb2845ff7890278bf-Lw1JaP_fw658"
            , "https://hbimg.huabanimg.com/4037c03fcbaeeef3d1b9457c11407f1e896993c09ccc-NtGDH4_fw658"
            , "https://hbimg.huabanimg.com/cdd4bf5b691c8366530509b8edc3a5e76df3e5882399d-wGlvjO_fw658"
            , "https://hbimg.huabanimg.com/0c0284bd6e0c1884620ff4e2f7467dcad8d43f7c1418d-5dFHJp_fw658"
            , "https://hbimg.huabanimg.com/d922a42dc933307efd5cff101cefcdb4ecce17cf4d5e7-PrM978_fw658"
            , "https://hbimg.huabanimg.com/defcd1b84fa1f5bf6c7b7c3dec18615490620417b4d12-mx3Il3_fw658"
            , "https://hbimg.huabanimg.com/b8f0d4e94c78d0777723133b6337dac073503d8657b92-6uCUnd_fw658"
            , "https://hbimg.huabanimg.com/59e9fda2380422ce978c94f7c18784d94c2fda0c1de44-V3ijkO_fw658"
            , "https://hbimg.huabanimg.com/24a945eaaa8aa8ca95e3030499e13358631d9a291b0d8-2urPwz_fw658"
            , "https://hbimg.huabanimg.com/cd94c5ff86c38cfbd74e5fda529cda8948fa387767f8-41wkFx_fw658"
    };
    /**
     * Twenty-eight URLs, read by getFemaleImageUrl and by getRandomImageUrl, where they fill
     * indices 20 to 47 of the merged array.
     */
    public static final String[] FEMALE_IMAGES = {
            "https://hbimg.huabanimg.com/24408eeeadac8dd90c42069a72b97e45fd00c6761c8d0-WcONMa_fw658"
            , "https://hbimg.huabanimg.com/1bce054ced7a13eb4eff8218f7a6b36c554b9b3125617-19o1EY_fw658"
            , "https://hbimg.huabanimg.com/6d5853a1df1c2668573328e47f3ff23abc9f88c82fa9f-Xk16PF_fw658"
            , "https://hbimg.huabanimg.com/32abd6b9d01e8c5ab4b748f4550fd5c1068ecb656c2e9-XcXm0f_fw658"
            , "https://hbimg.huabanimg.com/dc5fe23a9d8354099a8791c3f76cc0729b65942257702-cA54JB_fw658"
            , "https://hbimg.huabanimg.com/537828089c04fe1c24e4ed2f8156d09c33ad018168a3e-I7aDWI_fw658"
            , "https://hbimg.huabanimg.com/45d4acc3d38ad28458749eb45a5607c733149cf15adaf-8W4o1f_fw658"
            , "https://hbimg.huabanimg.com/f1c04938abe13af05867fe7f26ecfc14d7028314120f0d-N0dv1E_fw658"
            , "https://hbimg.huabanimg.com/4a6ca3e43d070827346c9622771a0a69a17cc491bf3c0-ObGY3N_fw658"
            , "https://hbimg.huabanimg.com/21640ef8c25e1451f264a1c61d4ff46cae0c563f158550-6QJURi_fw658"
            , "https://hbimg.huabanimg.com/191f82837c8e48074e9ce32fbf15e7a0df97e81613434-opegH7_fw658"
            , "https://hbimg.huabanimg.com/3a57450f008b8d4180ad4e25eeb7014cf235f2b7ebea-3fcstF_fw658"
            , "https://hbimg.huabanimg.com/c9e8a828b6e2a0d2d6c917b20d6c66067870e9461dea1-abulVL_fw658"
            , "https://hbimg.huabanimg.com/9f50d83c7682406a67d3fe14d58f8f3b55f3ac302cfe1-GYNHVJ_fw658"
            , "https://hbimg.huabanimg.com/bc9abe8b59cd90be2f3d639e639e10d5910152a91217bc-GT80bT_fw658"
            , "https://hbimg.huabanimg.com/d1550989ecacb85898b339c309a942af36f472d411bfd-KcbksD_fw658"
            , "https://hbimg.huabanimg.com/59c1f8918a75ac7ef586b1afe33a9f8cc8e2ba61e002-UHKmEf_fw658"
            , "https://hbimg.huabanimg.com/407692db1fb5b9f9ab1e6076a9bb8e0aa23226af6f233-1qVa3T_fw658"
            , "https://hbimg.huabanimg.com/5184a62f6ab0a6b5354ab7dda0616f56ca23522f3ec5c-5h95UA_fw658"
            , "https://hbimg.huabanimg.com/6052e0402f75ec970b06f8e9fa9556470b2601a92349b-FKmghN_fw658"
            , "https://hbimg.huabanimg.com/ba68cd780ae3aff12ead774d1b2f1454e02636f2c9b19-emdyte_fw658"
            , "https://hbimg.huabanimg.com/f6b62846baee19e36f0ab1278b7bf5bf31cf733845516-Cvxams_fw658"
            , "https://hbimg.huabanimg.com/e747aeb4e3c22e8cfda984ded012c43eadafc2f02d6cd-ywwUyz_fw658"
            , "https://hbimg.huabanimg.com/377fd6c7babe04c0996f6c260e17065235f532826ab88-NCJX2u_fw658"
            , "https://hbimg.huabanimg.com/6d3cb5a5bd1f4d585b30beef093f6dfecc8d238b28c72-xKrz6j_fw658"
            , "https://hbimg.huabanimg.com/8e211f60e459518a4165b3dfdc204f2822d121c8153dbe-hcCdUL_fw658"
            , "https://hbimg.huabanimg.com/e88b792c3c924a6a0a5f5b081d8603e453b2d4f9d6528-KyaMti_fw658"
            , "https://hbimg.huabanimg.com/a4c8bb3c8bac9132094c377d1033007f8ea8f5b5a7f60-1X0Pe6_fw658"
    };
    /**
     * Thirty-one URLs, read by getOtherImageUrl and by getRandomImageUrl, where they fill indices
     * 48 to 78 of the merged array.
     */
    public static final String[] OTHER_IMAGES = {
            "https://hbimg.huabanimg.com/4e721f2b80dac4db64b8d75345b1de1d40abdfe76df2f-3wEEy8_fw658"
            , "https://hbimg.huabanimg.com/a168b0b6c00b8d5fd71d01deb28fb470bae6d863124e49-oeAoAh_fw658"
            , "https://hbimg.huabanimg.com/42eefe4b10a19fb76f1c2de10a63d714f467f3b2105ad0-cU9XYe_fw658"
            , "https://hbimg.huabanimg.com/8a5301e65cb6e9789e339d9e2e9235bdf5c600d5b3c3a-afa1kW_fw658"
            , "https://hbimg.huabanimg.com/f981e33118ca94c1c4ec7343732cb9045456209715d453-L3S6JT_fw658"
            , "https://hbimg.huabanimg.com/dfef06e8f2879ce44654786d84282cfadbb99244160c80-O3gmL1_fw658"
            , "https://hbimg.huabanimg.com/5c06263d15b826511e20b39f96290d9a28207c774f69e-4Z2l9D_fw658"
            , "https://hbimg.huabanimg.com/29bf077aad212565e6c85a1a2c6e1b4854c13d0c205cd-Uy2RFD_fw658"
            , "https://hbimg.huabanimg.com/965f1bd7ec206a8bf2ec83243cdaa020b217e46b45278c-iQu02n_fw658"
            , "https://hbimg.huabanimg.com/8e2401b04cba3c40d88d5604f1bf1b7db96bcfcc16b40-pe6WXd_fw658"
            , "https://hbimg.huabanimg.com/3bc7fd3bdd867e564e13578f9f786eb35dce6c2513b2f7-7kzwy7_fw658"
            , "https://hbimg.huabanimg.com/49103be0e86e912019faa698c2d03bda81110a7e17de4-fMdDmV_fw658"
            , "https://hbimg.huabanimg.com/1617881a5865d9144b11c0cdf956af91ad63e5d92d146-DYOCks_fw658"
            , "https://hbimg.huabanimg.com/e57e95eb199df23993fb0edc9262ed0cb0927215328e0-5fRF5F_fw658"
            , "https://hbimg.huabanimg.com/82be0987520e8b6b5718a10fb54b9cd3cc9cc013e9dd-Px90T9_fw658"
            , "https://hbimg.huabanimg.com/70f9a761ec0921595208e0db2a969c2581cf18fb26b01-rIKvef_fw658"
            , "https://hbimg.huabanimg.com/9812f53539ae42bef11c1a4d5b3f4da5640849772fb82f-1hnL7l_fw658"
            , "https://hbimg.huabanimg.com/d5b89a63ce08df490345cc04ae42929a152dd793ff26-r9bnRl_fw658"
            , "https://hbimg.huabanimg.com/8ec03569ad64741177bbec9c41d8660def656da85a3e1-0vPRzI_fw658"
            , "https://hbimg.huabanimg.com/5beff024355ec132fe7f7421ae4d9e8c44782c3a65d0a-0CfNgh_fw658"
            , "https://hbimg.huabanimg.com/f164495a272c2aca5f9622a37d3fb5df7474638634380-Zirf98_fw658"
            , "https://hbimg.huabanimg.com/52252f2fad46f2f7426feefb74231b23332f9aaf1a750-GQ8wDn_fw658"
            , "https://hbimg.huabanimg.com/806219b1bc843e2b453d37bda6887306679cf915168b0-rk9nr2_fw658"
            , "https://hbimg.huabanimg.com/5f632cbdc4e0e80be83044e66b44c8d543d89efe2a29e-TtVGGR_fw658"
            , "https://hbimg.huabanimg.com/8301c3bc2ff582114fe9f713342ee4cb50d637985d06c-TY6rX6_fw658"
            , "https://hbimg.huabanimg.com/da460e9da63ff925eaf18530b6f53089a296dab21627f-BHGuJ9_fw658"
            , "https://hbimg.huabanimg.com/cd66689dd0133227b168018d941d045f816de3847a73a-WJ5MVJ_fw658"
            , "https://hbimg.huabanimg.com/68ca490e4a023d5055de68db67d899ebabdab2521176f-N8NTtk_fw658"
            , "https://hbimg.huabanimg.com/0acccbb29fdc77f6c2c5910e301bcfa6206e2036dfa9-NQ4pY0_fw658"
            , "https://hbimg.huabanimg.com/1c0e2a7aa928ee53d8885a2346f3b536e96c3c001159b-2ZOEcn_fw658"
            , "https://hbimg.huabanimg.com/168ca15f3d12f58cda3b66a54a94bf57fca4aab21c20f-VYvzwY_fw658"
    };
    /**
     * Thirty-five names in mixed case; the first nineteen start with a lower-case letter and are
     * capitalised by captureName when getName returns them.
     */
    public static final String[] NAMES = {
            "sarah",
            "jessica",
            "venus",
            "winni",
            "crystal",
            "daisy",
            "agnes",
            "bernice",
            "carol",
            "cathy",
            "belle",
            "anna",
            "cecilia",
            "claire",
            "cornelia",
            "emily",
            "emma",
            "christine",
            "elvira",
            "Alva",
            "Ashley",
            "Carl",
            "Megan",
            "Hubery",
            "Nicole",
            "Josie",
            "Hakeem",
            "Philippina",
            "Gladys",
            "Lavender",
            "Nahum",
            "Reggie",
            "Rufus",
            "Ellie",
            "Fantine"

    };

    /**
     * Twenty-five quotes that getSaying returns unchanged.
     */
    public static final String[] SAYING = {
            "I figure life is a gift and I don't intend on wasting it. You never know what hand you're going to get dealt next. You learn to take life as it comes at you."
            , "AS long as you can still grab a breath, you fight."
            , "Every man dies, but not every man really lives."
            , "All we have to decide is what to do with the time that is given to us."
            , "You cannot live your life to please others. The choice must be yours."
            , "Don’t ever let somebody tell you you can’t do something, not even me. Alright? You dream, you gotta protect it. People can’t do something themselves, they wanna tell you you can’t do it. If you want something, go get it."
            , "Great men are not born great, they grow great."
            , "Some people can’t believe in themselves until someone else believes in them first."
            , "Just keep swimming. Just keep swimming. Just keep swimming, swimming, swimming. What do we do? We swim, swim."
            ,"Life moves pretty fast. If you don’t stop and look around once in a while, you could miss it."
            ,"What we do in life echoes in eternity."
            , "No one ever made a difference by being like everyone else."
            , "I know what I have to do now. I’ve got to keep breathing because tomorrow the sun will rise. Who knows what the tide could bring?"
            , "Nobody is gonna hit as hard as life, but it ain’t how hard you can hit. It’s how hard you can get hit and keep moving forward. It’s how much you can take, and keep moving forward. That’s how winning is done."
            , "Someone I once knew wrote that we walk away from our dreams afraid that we may fail or worse yet, afraid we may succeed."
            , "Kid, there are heroes and there are legends. Heroes get remembered, but legends never die. Follow your heart, kid, and you’ll never go wrong."
            , "It is not our abilities that show what we truly are. It is our choices."
            , "The flower that blooms in adversity is the most rare and beautiful of all."
            , "After a while, you learn to ignore the names people call you and just trust who you are. "
            , "The accident is your training.Life is choice.You can choose to be a victim or anything else you'd like to be.Accept that you don't control what will happen to you."
            , "Strange, isn’t it? Each man’s life touches so many other lives. When he isn’t around he leaves an awful hole, doesn’t he?"
            , "In this life time, you don’t have to prove nothing to nobody, except yourself. And after what you’ve gone through,if you haven’t done that by now, it ain’t gonna never happen."
            , "Oh yes, the past can hurt. But the way I see it, you can either run from it or learn from it."
            , "Fear leads to anger...anger leads to hate...hate leads to suffering."
            , "You know, the ancient Egyptians had a beautiful belief about death. When their souls got to the entrance to heaven, the guards asked two questions. Their answers determined whether they were able to enter or not. ‘Have you found joy in your life?’ ‘Has your life brought joy to others?’"
    };

    public static String getMaleImageUrl() {
        // Math.random() lies in [0, 1), so the truncated product lies in 0 to 19: for example
        // 0.999 * 20 = 19.98 truncates to 19. An empty array would make this throw
        // ArrayIndexOutOfBoundsException.
        return MALE_IMAGES[(int) (Math.random() * MALE_IMAGES.length)];
    }

    /**
     * Same index rule as getMaleImageUrl, over twenty-eight entries, giving an index from 0 to 27.
     */
    public static String getFemaleImageUrl() {
        return FEMALE_IMAGES[(int) (Math.random() * FEMALE_IMAGES.length)];
    }

    /**
     * Same index rule as getMaleImageUrl, over thirty-one entries, giving an index from 0 to 30.
     */
    public static String getOtherImageUrl() {
        return OTHER_IMAGES[(int) (Math.random() * OTHER_IMAGES.length)];
    }

    /**
     * Each of the 79 URLs has the same 1/79 chance of being picked. Choosing a category first and
     * then a URL would favour the smaller male array.
     */
    public static String getRandomImageUrl() {
        // A new 79-element array is allocated and filled on every call; nothing is cached.
        String[] imageUrls = new String[MALE_IMAGES.length + FEMALE_IMAGES.length + OTHER_IMAGES.length];
        // Choosing the index before the copies works because only the array length matters. For
        // example 0.5 * 79 = 39.5 gives index 39, which lands in the female block at
        // FEMALE_IMAGES[19].
        int randomIndex = (int) (Math.random() * imageUrls.length);
        System.arraycopy(MALE_IMAGES, 0, imageUrls, 0, MALE_IMAGES.length);
        // The destination offsets must follow the order and lengths of the earlier copies, or some
        // slots stay null and a null could be returned.
        System.arraycopy(FEMALE_IMAGES, 0, imageUrls, MALE_IMAGES.length, FEMALE_IMAGES.length);
        System.arraycopy(OTHER_IMAGES, 0, imageUrls, MALE_IMAGES.length + FEMALE_IMAGES.length, OTHER_IMAGES.length);
        return imageUrls[randomIndex];
    }

    public static String getName(){
        // A name that already starts with a capital, such as "Alva", comes back unchanged, while
        // "sarah" comes back as "Sarah".
        return captureName(NAMES[(int) (Math.random() * NAMES.length)]);
    }

    // Upper-cases the first letter (ASCII only)
    public static String captureName(String name) {
        // A null name throws NullPointerException here. An empty name throws
        // ArrayIndexOutOfBoundsException on cs[0] in the next line, because the method does not
        // check the length.
        char[] cs=name.toCharArray();
        // Only 'a' to 'z' are changed. Digits, capitals and non-ASCII letters pass through as they
        // are.
        if (cs[0] >= 'a' && cs[0] <= 'z') {
            // Lower- and upper-case ASCII letters are 32 apart, so 'a' (97) becomes 'A' (65). The
            // compound assignment narrows the result back to char without an explicit cast.
            cs[0]-=32;
        }
        // Builds a new String from the edited copy; the String passed in is left untouched.
        return String.valueOf(cs);

    }

    public static String getSaying(){
        // Same index rule as the image getters, over twenty-five quotes, giving an index from 0 to
        // 24.
        return SAYING[(int) (Math.random() * SAYING.length)];
    }
}
