/*
 * Decides whether the device's current date lies within a caller-chosen number of days before or
 * after one of eleven holidays. is_fecha_senyalada reads today's day, month and year from the
 * default Calendar and enters the one block whose enum constant matches. It compares today against
 * each candidate target in turn, returns true on the first one inside the window, and returns
 * false once every block has been passed. Each comparison goes through dias_entre_fechas, which
 * turns both dates into padded text, parses them with java.time and counts whole days between
 * them. No state is kept between calls, so every call reads the clock afresh and needs no setup.
 */
package com.live.photo.animation;

import android.os.Build;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/**
 * Static helpers that check whether today falls in a window around a holiday. Dates come either
 * from fixed day/month pairs in the current year (Nochevieja also in the last one) or from
 * per-year tables that end in 2030.
 */
public class In_fechas {

    /**
     * Selects which block of is_fecha_senyalada runs. Every constant has its own block, and a null
     * argument matches none of them, so the method then returns false.
     */
    public enum Fecha_senyalada {

        NOCHEVIEJA, NAVIDAD, SAN_VALENTIN, HALLOWEEN, ACCION_DE_GRACIAS, ST_PATRICKS, NOCHEVIEJA_CHINA, USA_DAY, PASCUA, DIA_DE_LA_MADRE,
        DIA_DEL_PADRE
    }

    /**
     * Returns true when today is at most dias_antes days before, or at most dias_despues days
     * after, any target date of the chosen holiday. Both bounds are inclusive: with dias_antes = 3
     * and dias_despues = 1, a target three days ahead gives a difference of 3 and passes, one day
     * past gives -1 and passes, and two days past gives -2 and fails. If dias_antes is below
     * -dias_despues, no difference fits and the answer is always false. Each condition calls
     * dias_entre_fechas twice with the same arguments, parsing both dates each time.
     */
    public static boolean is_fecha_senyalada(Fecha_senyalada fecha_senyalada, int dias_antes, int dias_despues){

        Calendar hoy = Calendar.getInstance();
        Calendar f_hoy = Calendar.getInstance();
        Calendar objetivo = Calendar.getInstance();
        f_hoy.add(Calendar.DAY_OF_YEAR, -dias_antes);
        objetivo.add(Calendar.DAY_OF_YEAR, dias_despues);

        // Year, month and day come from the calendar in the default time zone, so the answer
        // changes at local midnight. year also anchors every target below that has no fixed year.
        int year = hoy.get(Calendar.YEAR);
        // Calendar numbers months from 0, so adding 1 gives the 1 to 12 range that the targets use
        // and that the "MM" pattern in dias_entre_fechas expects. Without it, every comparison
        // would be off by about a month.
        int month = hoy.get(Calendar.MONTH)+1;
        int day = hoy.get(Calendar.DAY_OF_MONTH);

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.DIA_DEL_PADRE) {

            // The difference is counted from today to the target, so it is positive while the
            // target is still ahead. It must be within [-dias_despues, dias_antes]. This block
            // also checks 19 March of every year before the per-year June dates. Targets built
            // with `year` are always this calendar year's date, so such a window never reaches
            // into the neighbouring year; only Nochevieja also tries last year's date.
            if ((dias_entre_fechas(day, month, year, 19, 3, year) >= -dias_despues && dias_entre_fechas(day, month, year, 19, 3, year) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 19, 6, 2022) >= -dias_despues && dias_entre_fechas(day,month,year,19,6,2022) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 18, 6, 2023) >= -dias_despues && dias_entre_fechas(day,month,year,18,6,2023) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 16, 6, 2024) >= -dias_despues && dias_entre_fechas(day,month,year,16,6,2024) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 15, 6, 2025) >= -dias_despues && dias_entre_fechas(day,month,year,15,6,2025) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 21, 6, 2026) >= -dias_despues && dias_entre_fechas(day,month,year,21,6,2026) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 20, 6, 2027) >= -dias_despues && dias_entre_fechas(day,month,year,20,6,2027) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 18, 6, 2028) >= -dias_despues && dias_entre_fechas(day,month,year,18,6,2028) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 17, 6, 2029) >= -dias_despues && dias_entre_fechas(day,month,year,17,6,2029) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 16, 6, 2030) >= -dias_despues && dias_entre_fechas(day,month,year,16,6,2030) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.DIA_DE_LA_MADRE) {

            // Two May dates are listed for each year from 2022 to 2030, first one group of rows
            // and then a later one, always seven days apart. Today matches if it lies in the
            // window of either date. A year can therefore have two separate windows, and these
            // join into one when dias_antes plus dias_despues is at least 6.
            if ((dias_entre_fechas(day, month, year, 1, 5, 2022) >= -dias_despues && dias_entre_fechas(day,month,year,1,5,2022) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 7, 5, 2023) >= -dias_despues && dias_entre_fechas(day,month,year,7,5,2023) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 5, 5, 2024) >= -dias_despues && dias_entre_fechas(day,month,year,5,5,2024) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 4, 5, 2025) >= -dias_despues && dias_entre_fechas(day,month,year,4,5,2025) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 3, 5, 2026) >= -dias_despues && dias_entre_fechas(day,month,year,3,5,2026) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 2, 5, 2027) >= -dias_despues && dias_entre_fechas(day,month,year,2,5,2027) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 7, 5, 2028) >= -dias_despues && dias_entre_fechas(day,month,year,7,5,2028) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 6, 5, 2029) >= -dias_despues && dias_entre_fechas(day,month,year,6,5,2029) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 5, 5, 2030) >= -dias_despues && dias_entre_fechas(day,month,year,5,5,2030) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 8, 5, 2022) >= -dias_despues && dias_entre_fechas(day,month,year,8,5,2022) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 14, 5, 2023) >= -dias_despues && dias_entre_fechas(day,month,year,14,5,2023) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 12, 5, 2024) >= -dias_despues && dias_entre_fechas(day,month,year,12,5,2024) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 11, 5, 2025) >= -dias_despues && dias_entre_fechas(day,month,year,11,5,2025) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 10, 5, 2026) >= -dias_despues && dias_entre_fechas(day,month,year,10,5,2026) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 9, 5, 2027) >= -dias_despues && dias_entre_fechas(day,month,year,9,5,2027) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 14, 5, 2028) >= -dias_despues && dias_entre_fechas(day,month,year,14,5,2028) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 13, 5, 2029) >= -dias_despues && dias_entre_fechas(day,month,year,13,5,2029) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 12, 5, 2030) >= -dias_despues && dias_entre_fechas(day,month,year,12,5,2030) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.PASCUA) {

            // Nine rows, one per year from 2022 to 2030, each in late March or April. The target
            // moves from year to year and there is no fallback to a current-year date.
            if ((dias_entre_fechas(day, month, year, 17, 4, 2022) >= -dias_despues && dias_entre_fechas(day,month,year,17,4,2022) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 9, 4, 2023) >= -dias_despues && dias_entre_fechas(day,month,year,9,4,2023) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 31, 3, 2024) >= -dias_despues && dias_entre_fechas(day,month,year,31,3,2024) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 20, 4, 2025) >= -dias_despues && dias_entre_fechas(day,month,year,20,4,2025) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 5, 4, 2026) >= -dias_despues && dias_entre_fechas(day,month,year,5,4,2026) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 28, 3, 2027) >= -dias_despues && dias_entre_fechas(day,month,year,28,3,2027) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 16, 4, 2028) >= -dias_despues && dias_entre_fechas(day,month,year,16,4,2028) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 1, 4, 2029) >= -dias_despues && dias_entre_fechas(day,month,year,1,4,2029) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 21, 4, 2030) >= -dias_despues && dias_entre_fechas(day,month,year,21,4,2030) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.USA_DAY) {

            // Two fixed dates in the current year are tried first, then a September row for each
            // year from 2022 to 2030. Any one of them inside the window gives true, so this
            // holiday can match at three separate points of one year.
            if ((dias_entre_fechas(day, month, year, 1, 5, year) >= -dias_despues && dias_entre_fechas(day,month,year,1,5,year) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 4, 7, year) >= -dias_despues && dias_entre_fechas(day,month,year,4,7,year) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 5, 9, 2022) >= -dias_despues && dias_entre_fechas(day,month,year,5,9,2022) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 4, 9, 2023) >= -dias_despues && dias_entre_fechas(day,month,year,4,9,2023) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 2, 9, 2024) >= -dias_despues && dias_entre_fechas(day,month,year,2,9,2024) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 1, 9, 2025) >= -dias_despues && dias_entre_fechas(day,month,year,1,9,2025) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 7, 9, 2026) >= -dias_despues && dias_entre_fechas(day,month,year,7,9,2026) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 6, 9, 2027) >= -dias_despues && dias_entre_fechas(day,month,year,6,9,2027) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 4, 9, 2028) >= -dias_despues && dias_entre_fechas(day,month,year,4,9,2028) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 3, 9, 2029) >= -dias_despues && dias_entre_fechas(day,month,year,3,9,2029) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 2, 9, 2030) >= -dias_despues && dias_entre_fechas(day,month,year,2,9,2030) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.ST_PATRICKS) {

            // A fixed day and month in the current year, with no year table. The Halloween, San
            // Valentín and Navidad blocks below work the same way. Nochevieja also tries last
            // year's 31 December, so its days after run on into January.
            if ((dias_entre_fechas(day, month, year, 17, 3, year) >= -dias_despues && dias_entre_fechas(day,month,year,17,3,year) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.ACCION_DE_GRACIAS) {

            // One November row per year from 2022 to 2030. The day shifts each year, between the
            // 22nd and the 28th, which is why a table is used here instead of a fixed day.
            if ((dias_entre_fechas(day, month, year, 24, 11, 2022) >= -dias_despues && dias_entre_fechas(day,month,year,24,11,2022) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 23, 11, 2023) >= -dias_despues && dias_entre_fechas(day,month,year,23,11,2023) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 28, 11, 2024) >= -dias_despues && dias_entre_fechas(day,month,year,28,11,2024) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 27, 11, 2025) >= -dias_despues && dias_entre_fechas(day,month,year,27,11,2025) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 26, 11, 2026) >= -dias_despues && dias_entre_fechas(day,month,year,26,11,2026) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 25, 11, 2027) >= -dias_despues && dias_entre_fechas(day,month,year,25,11,2027) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 23, 11, 2028) >= -dias_despues && dias_entre_fechas(day,month,year,23,11,2028) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 22, 11, 2029) >= -dias_despues && dias_entre_fechas(day,month,year,22,11,2029) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 28, 11, 2030) >= -dias_despues && dias_entre_fechas(day,month,year,28,11,2030) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.HALLOWEEN) {

            // On the third of November the difference is -3, so it passes only when dias_despues
            // is at least 3.
            if ((dias_entre_fechas(day, month, year, 31, 10, year) >= -dias_despues && dias_entre_fechas(day,month,year,31,10,year) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.SAN_VALENTIN) {

            if ((dias_entre_fechas(day, month, year, 14, 2, year) >= -dias_despues && dias_entre_fechas(day,month,year,14,2,year) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.NAVIDAD) {

            // Days after this target stop at 31 December. With dias_despues = 10 the window still
            // ends six days after, because in January today is compared against the coming
            // December, nearly a year ahead.
            if ((dias_entre_fechas(day, month, year, 25, 12, year) >= -dias_despues && dias_entre_fechas(day,month,year,25,12,year) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.NOCHEVIEJA) {

            // On the third of January the second check gives -3, so it passes when dias_despues is
            // at least 3. On that day the first check sees a target about 362 days ahead.
            if ((dias_entre_fechas(day, month, year, 31, 12, year) >= -dias_despues && dias_entre_fechas(day,month,year,31,12,year) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 31, 12, year - 1) >= -dias_despues && dias_entre_fechas(day,month,year,31,12,year - 1) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------

        if (fecha_senyalada == Fecha_senyalada.NOCHEVIEJA_CHINA) {

            // Rows start in 2023 and run to 2030, each in late January or February. Because each
            // row keeps its own year, a December day can match the next year's row when dias_antes
            // reaches that far, which the fixed-date blocks cannot do.
            if ((dias_entre_fechas(day, month, year, 22, 1, 2023) >= -dias_despues && dias_entre_fechas(day,month,year,22,1,2023) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 10, 2, 2024) >= -dias_despues && dias_entre_fechas(day,month,year,10,2,2024) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 29, 1, 2025) >= -dias_despues && dias_entre_fechas(day,month,year,29,1,2025) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 17, 2, 2026) >= -dias_despues && dias_entre_fechas(day,month,year,17,2,2026) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 6, 2, 2027) >= -dias_despues && dias_entre_fechas(day,month,year,6,2,2027) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 26, 1, 2028) >= -dias_despues && dias_entre_fechas(day,month,year,26,1,2028) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 13, 2, 2029) >= -dias_despues && dias_entre_fechas(day,month,year,13,2,2029) <= dias_antes)) {
                return  true;
            } else if ((dias_entre_fechas(day, month, year, 3, 2, 2030) >= -dias_despues && dias_entre_fechas(day,month,year,3,2,2030) <= dias_antes)) {
                return  true;
            }

        }

        //----------------------------------------------------------------------------------


        return false;
    }

    // Days from the first date to the second; 9999 when java.time is unavailable or a date is invalid
    public static long dias_entre_fechas(int day_ini, int month_ini, int year_ini, int day_fin, int month_fin, int year_fin) {

        // java.time is available on Android only from API level 26, so older devices skip parsing.
        // The 9999 result fails the <= dias_antes test for any window shorter than 9999 days, so
        // is_fecha_senyalada returns false on those devices.
        if (Build.VERSION.SDK_INT <= 25) {
            return 9999;
        }

        // The pattern wants two-digit day and month fields, which is why both strings are
        // zero-padded below. An unpadded "5" would not parse, and the call would fall through to
        // 9999.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd MM yyyy");
        // Builds the start date in the pattern's order: day 5 and month 9 give "05 09 " followed
        // by the year.
        String fecha_ini =  day_ini < 10 ? "0"+day_ini : ""+day_ini;
        fecha_ini = fecha_ini + " " + (month_ini < 10 ? "0"+month_ini : ""+month_ini);
        fecha_ini = fecha_ini + " "+year_ini;

        // The end date gets the same padding; both strings must fit the pattern, or parse throws.
        String fecha_fin =  day_fin < 10 ? "0"+day_fin : ""+day_fin;
        fecha_fin = fecha_fin + " " + (month_fin < 10 ? "0"+month_fin : ""+month_fin);
        fecha_fin = fecha_fin + " "+year_fin;

        try {
            // LocalDate handles month lengths and leap years, so the day count needs no calendar
            // logic of its own.
            LocalDate fecha_date_ini = LocalDate.parse(fecha_ini, dtf);
            LocalDate fecha_date_fin = LocalDate.parse(fecha_fin, dtf);

            // The result is positive when the end date is later: starting on the 10th and ending
            // on the 14th of the same month gives 4, and swapping them gives -4.
            return ChronoUnit.DAYS.between(fecha_date_ini, fecha_date_fin);
        }catch (Exception e) {
            // Parse failures, such as a day or month out of range, are caught here. The trace goes
            // to standard error and the method falls through to the value below.
            e.printStackTrace();
        }

        // This is the same value as the early return for older devices, so callers cannot tell the
        // two failures apart.
        return 9999;
    }

}
