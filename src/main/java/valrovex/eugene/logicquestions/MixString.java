package valrovex.eugene.logicquestions;

/**
 * Helpers for building shuffled answer keyboards and editing answer strings.
 */
public class MixString {
    //===== Дополняет строку Ss случайными символами клавиатуры до columns символов
    // и перемешивает результат
    public static  String MixStr(String Ss,int columns){ // columns - количество колонок клавиатуры
        // ************** это строка перемешиваеться в строке и из нее делается выборка !
        String qwerty;
        qwerty =MixGoodStr("ЙФЯЧЫЦУВСМАКЕПИТРНГОЬБЛШЩДЮЖЗХЭЪ");// ЭТО КЛАВИАТУРА !!!!!!!!!!
        // Only an Ss that parses as an int gets the digit pool. Digit strings beyond int range
        // fail parseInt and get letters.
        if (checkString(Ss)){
            qwerty = MixGoodStr("12345678901234567890123456789012"); // для чисел клавиатура из цифр
        }
        int i = (int)Math.floor(Math.random()*columns);
        // Requires Ss.length() <= columns and i + columns - Ss.length() <= 32. With columns 12 and
        // a 3-letter Ss, it takes 9 filler characters starting at 0..11.
        String Sss = qwerty.substring(i,(i+(columns - Ss.length())));
        Sss =Ss+Sss;  // Сдесь должно быть ровно columns символов
       return MixGoodStr(Sss);
    }
    // **** Миксует 100% -но !!
    public static String MixGoodStr(String s) {
        String word = "";
        char Sym;
        int c;
        int lenStr = s.length();
        // Each pass moves one random remaining character to the output, giving a random
        // permutation. An empty input returns "".
        while(lenStr != 0){
            c = (int)Math.floor(Math.random()*s.length());
            Sym = s.charAt(c);
            s = (s.substring(0,c))+(s.substring(c+1));
            word = word + Sym;
            lenStr = s.length();
        }
        return word;
    }

    public static  boolean checkString(String s){
        try {
            Integer.parseInt(s);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * Методом необходимо удалить все вхождения символа chr.
     * @param input строка с символом-разделителем
     * @param chr Символ надо удалить из строки весь
     */
        public static String removeChr(String input, char chr)
        {
            StringBuilder result = new StringBuilder();
            char ch[] = input.toCharArray();

            for (int i = 0; i < ch.length; i++) {
                if (ch[i] != chr) {
                    result.append(ch[i]);
                }
            }
            return result.toString();
        }

    public static char GetMyChar(int i,String NS){
        // A negative i passes this test and makes charAt throw.
        if (NS.length() > i) {
            return NS.charAt(i);
        } else {
            return '0';
        }
    }

    public static String changeCharInPosition(int position, char ch, String str)
    {
        // Throws unless position is in 0..length-1. A new string is returned.
        char[] charArray = str.toCharArray();
        charArray[position] = ch;
        return new String(charArray);
    }
}
