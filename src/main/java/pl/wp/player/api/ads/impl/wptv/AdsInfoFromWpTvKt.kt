package pl.wp.player.api.ads.impl.wptv
