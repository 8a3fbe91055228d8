package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.PlayerScreen;

import java.util.List;

import p0.C_2;
import p0.F_2;
import p0.H_2;
import p0.L_2;
import p0.M_2;
import p0.N_2;
import p0.O_2;
import p0.P_2;
import p0.b0;
import p0.d0_2;
import p0.g0_2;

import app.ui.AdManager;

public final class PlayerEventListener implements O_2 {
    public final PlayerScreen screen;

    public PlayerEventListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void A(r0.c_2 cues) {
    }

    @Override
    public final void B(boolean isLoading) {
    }

    @Override
    public final void D(int timebarType, int position) {
    }

    @Override
    public final void E(w0.k_2 error) {
    }

    @Override
    public final void F(d0_2 tracks) {
        PlayerScreen playerScreen = this.screen;
        playerScreen.closeButton.setEnabled(playerScreen.player != null && AdManager.hasContent(playerScreen.player));
        if (tracks == playerScreen.defaultPlayerMode) {
            return;
        }
        if (tracks.a(2) && !tracks.d(2, true)) {
            Toast.makeText(playerScreen.getApplicationContext(), playerScreen.getString(R.string.warning_no_video_track), Toast.LENGTH_LONG).show();
        }
        if (tracks.a(1) && !tracks.d(1, true)) {
            Toast.makeText(playerScreen.getApplicationContext(), playerScreen.getString(R.string.warning_no_audio_track), Toast.LENGTH_LONG).show();
        }
        playerScreen.defaultPlayerMode = tracks;
    }

    @Override
    public final void G(H_2 playbackParameters) {
    }

    @Override
    public final void H(N_2 metadata) {
    }

    @Override
    public final void J(int reason, P_2 oldPosition, P_2 newPosition) {
    }

    @Override
    public final void L(boolean isPlaying) {
    }

    @Override
    public final void a(int mode) {
    }

    @Override
    public final void b(int state) {
    }

    @Override
    public final void e(F_2 playbackParameters) {
    }

    @Override
    public final void f(w0.k_2 error) {
        int errorCode = error.a;
        PlayerScreen playerScreen = this.screen;
        if (errorCode == 1003) {
            Toast.makeText(playerScreen, "Internet problem, try again later.", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 2001) {
            Toast.makeText(playerScreen, "Check your internet connection!", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("BAD_HTTP_STATUS", "BAD_HTTP_STATUS: " + error.getMessage());
            Toast.makeText(playerScreen, "Something went wrong, Play again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void g(int state) {
    }

    @Override
    public final void h(M_2 trackGroup) {
    }

    @Override
    public final void i(boolean isLoading) {
    }

    @Override
    public final void j() {
    }

    @Override
    public final void k(boolean isPlaying) {
    }

    @Override
    public final void n(List trackGroup) {
    }

    @Override
    public final void o(int state, boolean mode) {
    }

    @Override
    public final void q(b0 playbackParameters) {
    }

    @Override
    public final void r(int state, boolean mode) {
    }

    @Override
    public final void s(C_2 reason, int index) {
    }

    @Override
    public final void u(int state) {
        PlayerScreen playerScreen = this.screen;
        w0.A_2 player = playerScreen.player;
        if (state == 2) {
            playerScreen.loadingView.setVisibility(0);
        } else {
            playerScreen.loadingView.setVisibility(8);
        }
    }

    @Override
    public final void x(L_2 tracks) {
    }

    @Override
    public final void z(g0_2 mediaItem) {
    }
}
