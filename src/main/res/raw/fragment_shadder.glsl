// The texture on unit 0 times the sprite's alpha (premultiplied, for glBlendFunc(ONE, ONE_MINUS_SRC_ALPHA)). When
// blurRadius is 2 the texel is the 5x5 Gaussian of its neighbours, widthOfset and heightOfset apart, weighted by
// gaussianWeights row by row.
precision mediump float;
uniform sampler2D u_Texture;
uniform int blurRadius;
uniform float widthOfset;
uniform float heightOfset;
uniform float gaussianWeights[25];
varying vec2 v_TexCoords;
varying float v_Alpha;

void main() {
    vec4 color;
    if (blurRadius > 0) {
        color = vec4(0.0);
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 5; x++) {
                vec2 offset = vec2(float(x - 2) * widthOfset, float(y - 2) * heightOfset);
                color += texture2D(u_Texture, v_TexCoords + offset) * gaussianWeights[y * 5 + x];
            }
        }
    } else {
        color = texture2D(u_Texture, v_TexCoords);
    }
    gl_FragColor = color * v_Alpha;
}
