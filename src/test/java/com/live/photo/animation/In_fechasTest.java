/*
 * Checks In_fechas' date arithmetic against the live clock. diasHasta turns each fixed holiday
 * into a signed day count from today. The tests feed that count into is_fecha_senyalada as the
 * before or after window, which shows the window edge is exact. dias_entre_fechas is also checked
 * on fixed dates, across a year boundary and with impossible dates.
 */
package com.live.photo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.live.photo.animation.In_fechas.Fecha_senyalada;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class In_fechasTest {

    /** Days from today to day/month of this year, as is_fecha_senyalada counts them. */
    private static int diasHasta(int dia, int mes) {
        // Reads the clock once so that day, month and year all come from the same instant.
        // Calendar months are 0-based, hence the +1.
        Calendar hoy = Calendar.getInstance();
        return (int) In_fechas.dias_entre_fechas(hoy.get(Calendar.DAY_OF_MONTH), hoy.get(Calendar.MONTH) + 1,
                hoy.get(Calendar.YEAR), dia, mes, hoy.get(Calendar.YEAR));
    }

    @Test
    public void cadaFiestaFijaCubreSuVentanaYNadaMas() {
        Object[][] fiestas = {{Fecha_senyalada.NAVIDAD, 25, 12}, {Fecha_senyalada.NOCHEVIEJA, 31, 12},
                {Fecha_senyalada.SAN_VALENTIN, 14, 2}, {Fecha_senyalada.HALLOWEEN, 31, 10},
                {Fecha_senyalada.ST_PATRICKS, 17, 3}};
        for (Object[] f : fiestas) {
            Fecha_senyalada fiesta = (Fecha_senyalada) f[0];
            int d = diasHasta((Integer) f[1], (Integer) f[2]);
            // d is signed. On 20 December, Christmas gives d = 5, so a window of 5 must reach it
            // and 4 must not. On 26 December it gives d = -1, so an after-window of 1 must reach
            // it and 0 must not.
            if (d >= 0) {
                // Still ahead: dias_antes must reach it.
                assertTrue(fiesta.name(), In_fechas.is_fecha_senyalada(fiesta, d, 0));
                // When the holiday is today (d = 0), the window cannot shrink below 0, so Math.max
                // keeps it at 0 and the call must stay true.
                assertEquals(fiesta.name(), d == 0, In_fechas.is_fecha_senyalada(fiesta, Math.max(d - 1, 0), 0));
            } else {
                // Already past: dias_despues must reach back to it.
                assertTrue(fiesta.name(), In_fechas.is_fecha_senyalada(fiesta, 0, -d));
                // A wide before-window of 400 makes sure only the after-window decides a date that
                // has already passed.
                assertFalse(fiesta.name(), In_fechas.is_fecha_senyalada(fiesta, 400, -d - 1));
            }
        }
    }

    @Test
    public void laNocheviejaPasadaSigueContandoConSusDiasDespues() {
        Calendar hoy = Calendar.getInstance();
        int anyo = hoy.get(Calendar.YEAR);
        // Counts from today back to last year's 31 December and negates it, giving a positive
        // after-window. On 1 January that is 1.
        long desde = -In_fechas.dias_entre_fechas(hoy.get(Calendar.DAY_OF_MONTH), hoy.get(Calendar.MONTH) + 1, anyo, 31, 12, anyo - 1);
        assertTrue(In_fechas.is_fecha_senyalada(Fecha_senyalada.NOCHEVIEJA, 0, (int) desde));
    }

    @Test
    public void diasEntreFechasCuentaConSignoYAtraviesaAnyos() {
        assertEquals(5, In_fechas.dias_entre_fechas(20, 12, 2024, 25, 12, 2024));
        assertEquals(-1, In_fechas.dias_entre_fechas(26, 12, 2024, 25, 12, 2024));
        // Crossing into the next year counts 1 day, and the leap year 2024 makes the full year
        // 366.
        assertEquals(1, In_fechas.dias_entre_fechas(31, 12, 2024, 1, 1, 2025));
        assertEquals(366, In_fechas.dias_entre_fechas(1, 1, 2024, 1, 1, 2025));
    }

    @Test
    public void unaFechaImposibleDaElCentinela() {
        // Day 32 and month 13 are both rejected with 9999 instead of a count.
        assertEquals(9999, In_fechas.dias_entre_fechas(32, 1, 2024, 1, 1, 2024));
        assertEquals(9999, In_fechas.dias_entre_fechas(1, 13, 2024, 1, 1, 2024));
    }
}
